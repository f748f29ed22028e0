/*
 * Read-only holder of a received greeting. Every field is a string, so ctime must be parsed to a
 * number before it becomes a time, and pid to an index into the greeting pictures.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A greeting received, as poke/listAll answers it; ctime is in seconds, pid the greeting picture.
 */
public class HelloBean {
    private String id;
    private String uid;
    private String headimg;
    private String nickname;
    private String ctime;
    private String pid;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCtime() {
        return ctime;
    }

    public String getPid() {
        return pid;
    }
}
