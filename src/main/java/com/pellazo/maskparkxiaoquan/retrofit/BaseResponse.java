/*
 * Holds one decoded server answer. Gson fills its fields from the decrypted JSON, and it offers
 * only getters.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

/**
 * The server's answer: rs is NetUtils.NET_SUCCESS or NET_ERROR, data the payload, eid the error id.
 */
public class BaseResponse<T> {
    private int rs;
    private T data;
    private String eid;

    public int getRs() {
        return rs;
    }

    public T getData() {
        return data;
    }

    public String getEid() {
        return eid;
    }
}
