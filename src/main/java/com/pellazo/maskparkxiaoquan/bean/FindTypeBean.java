/*
 * Read-only holder of a single category name.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A category of the article feed (article/cate).
 */
public class FindTypeBean {
    private String name;

    public String getName() {
        return name;
    }
}
