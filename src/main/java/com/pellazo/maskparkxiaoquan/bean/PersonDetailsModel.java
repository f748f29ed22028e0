/*
 * Holds another user's page as Gson maps it: a nested UserBean for the profile and a list of
 * top-level PicsBean photos. Only isLike can change after loading, so a follow or unfollow can
 * update the page in place.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * Another user's page: the profile and the photos.
 */
public class PersonDetailsModel {
    private UserBean user;
    private List<PicsBean> pics;

    public UserBean getUser() {
        return user;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    /**
     * The profile; meet indexes PersonInfo's meet list, hasWx is 1 when a WeChat id is set, wxno is
     * that id when the viewer may see it, isLike is 1 when the viewer follows the person.
     */
    public static class UserBean {
        private String nickname;
        private int isLike;
        /**
         * When hasWx is 1 but this is null or empty, an id exists but is hidden from this viewer,
         * so check both before showing it.
         */
        private String wxno;
        private String isauth;
        private String note;
        private String yh_range;
        private String yh_job;
        private String yh_conditions;
        /**
         * A string index. Parse it to int before reading PersonInfo's meet list, e.g. "2" picks
         * the third entry. An index at or past that list's size has no entry.
         */
        private String meet;
        private int hasWx;

        public String getNickname() {
            return nickname;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getWxno() {
            return wxno;
        }

        public String getIsauth() {
            return isauth;
        }

        public String getNote() {
            return note;
        }

        public String getYh_range() {
            return yh_range;
        }

        public String getYh_job() {
            return yh_job;
        }

        public String getYh_conditions() {
            return yh_conditions;
        }

        public String getMeet() {
            return meet;
        }

        public int getHasWx() {
            return hasWx;
        }
    }
}
