/*
 * Read-only card of a followed user. Every field is a string, age, login_time and isLike included,
 * so callers parse or compare them as text. pics is one string here, not a list as in FindBean,
 * and isLike is text where PeopleInfo keeps an int.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * A user the account follows, as center/likes answers it.
 */
public class CollectBean {
    private String uid;
    private String headimg;
    private String nickname;
    private String pics;
    private String city;
    private String age;
    private String job;
    private String login_time;
    private String isLike;

    public String getUid() {
        return uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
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

    public String getLogin_time() {
        return login_time;
    }

    public String getIsLike() {
        return isLike;
    }
}
