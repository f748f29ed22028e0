/*
 * Holds one trip post as Gson maps it: the poster as a nested UserBean and the trip details as a
 * nested ExtraBean. As in FindBean, only isLike and likes have setters, so a like toggle updates
 * the held post in place. The count is text and must be parsed, changed and written back.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * A trip of the travel feeds (travel/show, attlist).
 */
public class TravelBean {
    private String id;
    private String uid;
    private String ctime;
    private List<String> pics;
    private int isLike;
    private String likes;
    private UserBean user;
    private ExtraBean extra;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getCtime() {
        return ctime;
    }

    public List<String> getPics() {
        return pics;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public UserBean getUser() {
        return user;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * The traveller.
     */
    public static class UserBean {
        /**
         * The traveller's id is named oid here, not id as in FindBean's author.
         */
        private String oid;
        private String nickname;
        private String headimg;
        private String yh_range;

        public String getOid() {
            return oid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getYh_range() {
            return yh_range;
        }
    }

    /**
     * The trip: city id, arrival date, companions, days and places.
     */
    public static class ExtraBean {
        /**
         * A city id as text. Parse it to int and look the name up with CityManager.getCity, which
         * gives an empty string for an id it doesn't know.
         */
        private String city;
        /**
         * The arrival date, kept as the server's text.
         */
        private String arrtime;
        private String cnt;
        private String days;
        private String areas;

        public String getCity() {
            return city;
        }

        public String getArrtime() {
            return arrtime;
        }

        public String getCnt() {
            return cnt;
        }

        public String getDays() {
            return days;
        }

        public String getAreas() {
            return areas;
        }
    }
}
