/*
 * Stand-in for the API server's database: in-memory state of the API server stand-in.
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** A registered user; the fields are the JSON keys the app reads. */
    public static class User {
        public String id;
        public String uid;
        public String phone;
        public transient String pwd;
        public String openid;
        public String nickname;
        public String headimg = "";
        public String tmpimg = "";
        public String sex;
        public String city;
        public String ugroup = "0";
        public String isauth = "0";
        public String hstate = "0";
        public String expires = "0";
        public String yh_range = "";
        public String code;
        public String age = "";
        public String job = "";
        /** The last position the user's phone sent (message/nearby), and the last time seen, in seconds. */
        public String latitude = "0";
        public String longitude = "0";
        public String login_time = "0";
        // The profile of center/info and center/update (PersonBan's keys); note is the "about" text.
        public String prov = "0";
        public String score = "";
        public String height = "";
        public String weight = "";
        public String yh_job = "";
        public String yh_conditions = "";
        public String star = "";
        public String wxno = "";
        public String meet = "";
        public String note = "";
        /** The review result of the avatar ("0": none). */
        public String hcode = "0";
        public final List<Pic> pics = new ArrayList<>();
        // The earnings of recom/* (transient: not part of the user's JSON).
        /** Reward balance in yuan. */
        public transient int money;
        /** The Alipay account cash-outs go to ({"acc", "name"}); null until recom/alisave. */
        public transient Map<String, String> aliacc;
        /** The uid whose invite code this user bound (recom/bind), and when (Unix seconds). */
        public transient String inviter;
        public transient long bindTime;
        /** Ads clicked (recom/click) on the day clickDay. */
        public transient int clicks;
        public transient String clickDay;
        /** VIP days taken from invite rewards (invite/recv). */
        public transient int recv;
    }

    /** A photo of a user's album: tpe "1" marks it as burn after reading. */
    public static class Pic {
        public String id;
        public String src;
        public String tpe = "0";
    }

    /** A trip (travel/pub): the fields of TravelBean and its extra; pics are stored file names. */
    public static class Trip {
        public String id;
        public String uid;
        public String ctime;
        public String city;
        public String arrtime;
        public String arrpm;
        public String cnt;
        public String days;
        public String areas;
        public final List<String> pics = new ArrayList<>();
        public final Set<String> likers = new LinkedHashSet<>();
        /** Its comments: uid of the writer and the text. */
        public final List<String[]> comments = new ArrayList<>();
    }

    /** A greeting (poke/poke) from uid to oid; pid is the 1-based greeting the app sends. */
    public static class Poke {
        public String id;
        public String uid;
        public String oid;
        public String ctime;
        public int pid;
    }

    /** Provinces, then cities with the id of their province: the data users/areas answers. */
    static final String[][] PROVINCES = {{"1", "北京"}, {"2", "上海"}, {"3", "广东"}, {"4", "浙江"}, {"5", "江苏"},
            {"6", "四川"}, {"7", "湖北"}, {"8", "湖南"}, {"9", "福建"}, {"10", "山东"}, {"11", "河南"}, {"12", "河北"},
            {"13", "陕西"}, {"14", "云南"}};
    static final String[][] CITIES = {
            {"101", "北京", "1"}, {"201", "上海", "2"}, {"301", "广州", "3"}, {"302", "深圳", "3"},
            {"303", "珠海", "3"}, {"401", "杭州", "4"}, {"402", "宁波", "4"}};
    /** The hot cities shown first. */
    static final String[] BASE_CITIES = {"101", "201", "301", "302", "401"};

    /** A photo post (article); pics are the stored names of its uploaded pictures. */
    public static class Post {
        public String id;
        public String uid;
        public String title;
        public String cate;
        public long ctime;
        public final List<String> pics = new ArrayList<>();
        /** The uids that like it. */
        public final Set<String> likers = new LinkedHashSet<>();
        /** Its comments: uid of the writer and the text. */
        public final List<String[]> comments = new ArrayList<>();
    }

    /** A report of a person: who reported whom, with the chosen reason's index. */
    public static class Report {
        public String uid;
        public String oid;
        public String type;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<String> downloads = new ArrayList<>();
    /** Posts, oldest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Each user's blacklist: uid to the blocked uids, in the order blocked. */
    public final Map<String, Set<String>> blacklist = new LinkedHashMap<>();
    /** Who each user follows: uid to the followed uids. */
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    /** Whose WeChat ids each user has looked up (message/wxno): uid to those uids. */
    public final Map<String, Set<String>> wxSeen = new LinkedHashMap<>();
    public final List<Trip> trips = new ArrayList<>();
    public final List<Poke> pokes = new ArrayList<>();
    /** The SMS code last sent to each phone (users/sms), for users/login type 2. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The inviter's uid for each phone that bound an invite code while registering (invite/regby). */
    public final Map<String, String> regInvites = new HashMap<>();

    /** An account of the WeChat sign-in stand-in. */
    public static class WxAccount {
        public String openid;
        public String nickname;
        public int sex;
    }

    /** WeChat accounts by openid, and the auth codes and tokens they were given. */
    public final Map<String, WxAccount> wxAccounts = new HashMap<>();
    final Map<String, String> wxCodes = new HashMap<>();
    final Map<String, String> wxTokens = new HashMap<>();
    private int nextId = 1000;

    public User user(String uid) throws ApiServer.Refused {
        User user = users.get(uid);
        if (user == null) {
            throw new ApiServer.Refused("u01");
        }
        return user;
    }

    /** The set of uids that the user holds in one of the per-user maps (blacklist, follows). */
    public Set<String> of(Map<String, Set<String>> map, String uid) {
        return map.computeIfAbsent(uid, key -> new LinkedHashSet<>());
    }

    /** A new id for a stored record. */
    public String newId() {
        return String.valueOf(++nextId);
    }

    public User byPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public Post post(String id) throws ApiServer.Refused {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        throw new ApiServer.Refused("a01");
    }

    /** The comments of a trip or a post (ids are unique across both). */
    public List<String[]> comments(String id) throws ApiServer.Refused {
        for (Trip trip : trips) {
            if (trip.id.equals(id)) {
                return trip.comments;
            }
        }
        return post(id).comments;
    }

    public Post newPost(String uid, String title, String cate) {
        Post post = new Post();
        post.id = newId();
        post.uid = uid;
        post.title = title;
        post.cate = cate;
        post.ctime = System.currentTimeMillis() / 1000;
        posts.add(post);
        return post;
    }

    public User byOpenid(String openid) {
        for (User user : users.values()) {
            if (openid.equals(user.openid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The WeChat side of a sign-in: the account (made on first use) agrees, and WeChat hands the app
     * an auth code for it (SendAuth.Resp.code), which sns/oauth2/access_token turns into a token.
     */
    public synchronized String wxAuthorize(String openid, String nickname, int sex) {
        WxAccount account = wxAccounts.computeIfAbsent(openid, k -> new WxAccount());
        account.openid = openid;
        account.nickname = nickname;
        account.sex = sex;
        String code = UUID.randomUUID().toString();
        wxCodes.put(code, openid);
        return code;
    }

    public User newUser() {
        User user = new User();
        user.id = user.uid = String.valueOf(++nextId);
        user.code = "M0" + user.uid; // invite codes have six characters
        users.put(user.uid, user);
        return user;
    }
}
