/*
 * Read-only id, name and image url. With no setters, the fields can be filled only by reflection,
 * as Gson does.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A blacklisted user, as center/blackList answers it.
 */
public class BlackBean {
    private String oid;
    private String oname;
    private String oimg;

    public String getOid() {
        return oid;
    }

    public String getOname() {
        return oname;
    }

    public String getOimg() {
        return oimg;
    }
}
