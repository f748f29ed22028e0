/*
 * Read-only city entry: an int id, the kind of key CityManager uses for names, plus a name and a
 * pid string.
 */
package com.pellazo.maskparkxiaoquan.bean;

public class CityBean {
    private int id;
    private String name;
    private String pid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }
}
