/*
 * Read-only card values, all kept as strings, amounts and counts included, so callers parse them
 * before any arithmetic. The nested AliAccountBean is null when the answer has no aliacc.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * The reward card of recom/dkinfo: invite code, Alipay account, balance and the ads to click.
 */
public class CardInfoBean {
    private String code;
    private AliAccountBean aliacc;
    private String money;
    private String total;
    private String adSize;
    private String adUrl;
    private String canHits;

    public String getCode() {
        return code;
    }

    public AliAccountBean getAliacc() {
        return aliacc;
    }

    public String getMoney() {
        return money;
    }

    public String getTotal() {
        return total;
    }

    public String getAdSize() {
        return adSize;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getCanHits() {
        return canHits;
    }
}
