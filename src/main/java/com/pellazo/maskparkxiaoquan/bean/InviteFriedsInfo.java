/*
 * Read-only friend entry: a name, a time string, and isvip as an int that is 0 when absent.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * An invited friend, as invite/show answers it.
 */
public class InviteFriedsInfo {
    private String name;
    private int isvip;
    private String ctime;

    public String getName() {
        return name;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getCtime() {
        return ctime;
    }
}
