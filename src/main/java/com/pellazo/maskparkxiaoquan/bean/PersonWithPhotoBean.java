/*
 * Read-only card of a person with their album, using the top-level PicsBean photo type. All fields
 * are strings, so age, score and daka_time need parsing. daka_time must be multiplied by 1000 for
 * a millisecond clock, e.g. "60" becomes 60000.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * A person card with album photos; daka_time is in seconds.
 */
public class PersonWithPhotoBean {
    private String headimg;
    private String nickname;
    private String city;
    private String daka_time;
    private String age;
    private String job;
    private String score;
    private String note;
    private List<PicsBean> albums;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getDaka_time() {
        return daka_time;
    }

    public String getAge() {
        return age;
    }

    public String getJob() {
        return job;
    }

    public String getScore() {
        return score;
    }

    public String getNote() {
        return note;
    }

    public List<PicsBean> getAlbums() {
        return albums;
    }
}
