/*
 * Holds only the photo url, src. Unlike PersonBan.PicsBean, it is not Serializable.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A photo of another user's album.
 */
public class PicsBean {
    private String src;

    public String getSrc() {
        return src;
    }
}
