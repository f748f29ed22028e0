/*
 * Read-only holder whose three counts are ints, left 0 when the answer omits them. The account's
 * own code, scode, stays a string.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * The invite summary of invite/center: invited count, member days to receive, days received, own code.
 */
public class InviteDetailsBean {
    private int total;
    private int days;
    private int recv;
    private String scode;

    public int getTotal() {
        return total;
    }

    public int getDays() {
        return days;
    }

    public int getRecv() {
        return recv;
    }

    public String getScode() {
        return scode;
    }
}
