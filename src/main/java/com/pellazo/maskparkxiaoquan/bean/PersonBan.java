/*
 * Holds the account's own profile as the server sends it, with the album as a list of nested
 * PicsBean photos. Nearly every field is a string, numbers included, so readers parse score, age,
 * height, weight and expires themselves. Only tmpimg, city and isauth have setters, so a screen
 * can update those in memory after an edit without fetching the whole profile again.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's own profile, as center/info answers it; expires is in seconds ("0": none).
 */
public class PersonBan {
    private String id;
    private String uid;
    private String sex;
    private String nickname;
    private String score;
    private String age;
    private String height;
    private String weight;
    private String yh_range;
    private String job;
    private String yh_job;
    private String yh_conditions;
    private String star;
    private String wxno;
    private String meet;
    private String headimg;
    private String tmpimg;
    private String hstate;
    private String hcode;
    private String ugroup;
    private String city;
    private String isauth;
    /**
     * Text holding seconds. Check for "0" first, then parse to a long and multiply by 1000 before
     * comparing with System.currentTimeMillis, e.g. "120" becomes 120000 ms.
     */
    private String expires;
    private String phone;
    /**
     * Null when the answer has no pics field, so check it before iterating.
     */
    private List<PicsBean> pics;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScore() {
        return score;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getYh_range() {
        return yh_range;
    }

    public String getJob() {
        return job;
    }

    public String getYh_job() {
        return yh_job;
    }

    public String getYh_conditions() {
        return yh_conditions;
    }

    public String getStar() {
        return star;
    }

    public String getWxno() {
        return wxno;
    }

    public String getMeet() {
        return meet;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getTmpimg() {
        return tmpimg;
    }

    public void setTmpimg(String tmpimg) {
        this.tmpimg = tmpimg;
    }

    public String getHstate() {
        return hstate;
    }

    public String getHcode() {
        return hcode;
    }

    public String getUgroup() {
        return ugroup;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getExpires() {
        return expires;
    }

    public String getPhone() {
        return phone;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    /**
     * A photo of the album; tpe tells how it may be seen.
     */
    public static class PicsBean implements Serializable {
        private String id;
        private String src;
        private String tpe;

        public String getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }

        public String getTpe() {
            return tpe;
        }

        /**
         * The photo's only setter, so a change to how it may be seen can be applied to the held
         * object without reloading.
         */
        public void setTpe(String tpe) {
            this.tpe = tpe;
        }
    }
}
