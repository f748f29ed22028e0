/*
 * Read-only holder of one listed person. Every field is a string except isLike, and isLike alone
 * has a setter, so a follow toggle can update the row in place.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A person in the people lists; login_time is in seconds.
 */
public class PeopleInfo {
    private String uid;
    private String nickname;
    private String headimg;
    private String sex;
    private String ugroup;
    private String pics;
    private String city;
    private String age;
    private String job;
    /**
     * Latitude and longitude stay text. Parse both before any distance math, and expect null when
     * the answer omits them.
     */
    private String latitude;
    private String longitude;
    private String login_time;
    /**
     * An int here, though CollectBean keeps the same flag as a string. It is 0 when absent.
     */
    private int isLike;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getUgroup() {
        return ugroup;
    }

    public String getPics() {
        return pics;
    }

    public String getCity() {
        return city;
    }

    public String getAge() {
        return age;
    }

    public String getJob() {
        return job;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLogin_time() {
        return login_time;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
