/*
 * Stand-in for the API server's "message" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageApi {
    static void register(ApiServer server) {
        Store store = server.store;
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
        // Follow or stop following a person: answers whether the caller follows them now.
        server.on("message", "likes", req -> {
            String oid = store.user(req.need("oid")).uid;
            Set<String> follows = store.of(store.follows, store.user(req.need("uid")).uid);
            if (!follows.remove(oid)) {
                follows.add(oid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isLike", follows.contains(oid) ? 1 : 0);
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
    }
}
