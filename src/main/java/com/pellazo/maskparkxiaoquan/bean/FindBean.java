/*
 * Holds one post as Gson maps it, with the author nested as UserBean. Only isLike and likes have
 * setters, so a like toggle can change them in place while every other field stays as the server
 * sent it.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * A post of the article feeds (article/show, found, attlist, my).
 */
public class FindBean {
    private String id;
    private String uid;
    private String title;
    private String ctime;
    private List<String> pics;
    private int isLike;
    /**
     * The like count is text. A toggle must parse it, add or subtract one, and write the result
     * back as a string through setLikes.
     */
    private String likes;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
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

    /**
     * The author of the post.
     */
    public static class UserBean {
        /**
         * Nested author data. yh_range is kept as the server's string, and there are no setters.
         */
        private String id;
        private String nickname;
        private String headimg;
        private String yh_range;

        public String getId() {
            return id;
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
}
