/*
 * Holds an account string and a holder name. UserBean and CardInfoBean embed it as their aliacc
 * field, which Gson fills by field name.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * The Alipay account that cash-outs go to.
 */
public class AliAccountBean {
    private String acc;
    private String name;

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
