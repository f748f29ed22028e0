/*
 * Stand-in for the API server's "message" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(ApiServer server) {
        Store store = server.store;
        // The IM signature of a user: a signed "uid=…", which the IM service accepts.
        server.on("message", "sign", req -> {
            Store.User me = seen(store, req);
            return one("sig", ThreeDES.desSign("uid=" + me.uid, now()));
        });
        // People of the asked sex with a known position, nearest first; the caller's position is kept.
        server.on("message", "nearby", req -> {
            Store.User me = seen(store, req);
            me.latitude = req.need("lat");
            me.longitude = req.need("loc");
            double lat = CommonUtils.stringToDouble(me.latitude);
            double loc = CommonUtils.stringToDouble(me.longitude);
            List<Store.User> found = others(store, me, req.get("sex"), "");
            found.removeIf(u -> "0".equals(u.latitude) && "0".equals(u.longitude));
            found.sort(Comparator.comparingDouble(u -> CommonUtils.gps2m(lat, loc,
                    CommonUtils.stringToDouble(u.latitude), CommonUtils.stringToDouble(u.longitude))));
            return people(store, me, found, req.page());
        });
        // People of the asked sex in the asked city, last seen first.
        server.on("message", "online", req -> {
            Store.User me = seen(store, req);
            List<Store.User> found = others(store, me, req.get("sex"), req.get("city"));
            found.sort(Comparator.comparingLong((Store.User u) -> CommonUtils.stringToLong(u.login_time)).reversed());
            return people(store, me, found, req.page());
        });
        // Verified people, of any sex and city.
        server.on("message", "authtp", req -> {
            Store.User me = seen(store, req);
            List<Store.User> found = others(store, me, "", "");
            found.removeIf(u -> !"1".equals(u.isauth));
            return people(store, me, found, req.page());
        });
        // Like or unlike a person: answers whether the caller likes them now.
        server.on("message", "likes", req -> {
            Store.User me = seen(store, req);
            String oid = store.user(req.need("oid")).uid;
            if (!store.of(store.follows, me.uid).remove(oid)) {
                store.of(store.follows, me.uid).add(oid);
            }
            return one("isLike", store.of(store.follows, me.uid).contains(oid) ? 1 : 0);
        });
        // Another user's profile (PersonDetailsModel) as the caller sees it.
        server.on("message", "details", req -> {
            Store.User me = store.user(req.need("uid"));
            Store.User other = store.user(req.need("oid"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("nickname", other.nickname);
            user.put("isLike", store.of(store.follows, me.uid).contains(other.uid) ? 1 : 0);
            if (store.of(store.wxSeen, me.uid).contains(other.uid)) {
                user.put("wxno", other.wxno);
            }
            user.put("isauth", other.isauth);
            user.put("note", other.note);
            user.put("yh_range", other.yh_range);
            user.put("yh_job", other.yh_job);
            user.put("yh_conditions", other.yh_conditions);
            // An index into center/cfg's meet list; the first one until the user picks.
            user.put("meet", other.meet.isEmpty() ? "0" : other.meet);
            user.put("hasWx", other.wxno.isEmpty() ? 0 : 1);
            List<Map<String, String>> pics = new ArrayList<>();
            for (Store.Pic pic : other.pics) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("src", pic.src);
                pics.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", user);
            data.put("pics", pics);
            return data;
        });
        // The WeChat id of a person who has one; the profile shows it to the caller from then on.
        server.on("message", "wxno", req -> {
            Store.User me = store.user(req.need("uid"));
            Store.User other = store.user(req.need("oid"));
            if (other.wxno.isEmpty()) {
                throw new ApiServer.Refused("m01");
            }
            store.of(store.wxSeen, me.uid).add(other.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wxno", other.wxno);
            return data;
        });
        // Unread: the greetings the caller received.
        server.on("message", "num", req -> {
            Store.User me = seen(store, req);
            return one("num", String.valueOf(store.pokes.stream().filter(p -> p.oid.equals(me.uid)).count()));
        });
    }

    /** The calling user, marked as seen now. */
    static Store.User seen(Store store, ApiServer.Req req) throws ApiServer.Refused {
        Store.User me = store.user(req.need("uid"));
        me.login_time = now();
        return me;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private static List<Store.User> others(Store store, Store.User me, String sex, String city) {
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user != me && (sex.isEmpty() || sex.equals(user.sex)) && (city.isEmpty() || city.equals(user.city))) {
                found.add(user);
            }
        }
        return found;
    }

    /** A page of people as PeopleBean: {"result":[PeopleInfo…]}. */
    private static Map<String, Object> people(Store store, Store.User me, List<Store.User> found, int page) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Store.User user : ApiServer.page(found, page)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", user.uid);
            info.put("nickname", user.nickname);
            info.put("headimg", user.headimg);
            info.put("sex", user.sex);
            info.put("ugroup", user.ugroup);
            info.put("city", user.city);
            info.put("age", user.age);
            info.put("job", user.job);
            info.put("latitude", user.latitude);
            info.put("longitude", user.longitude);
            info.put("login_time", user.login_time);
            info.put("isLike", store.of(store.follows, me.uid).contains(user.uid) ? 1 : 0);
            result.add(info);
        }
        return one("result", result);
    }
}
