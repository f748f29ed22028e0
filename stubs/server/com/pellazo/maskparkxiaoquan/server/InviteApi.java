/*
 * Stand-in for the API server's "invite" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InviteApi {
    /** VIP days a user earns for each person who bound the user's invite code. */
    static final int DAYS_PER_INVITE = 3;

    static void register(ApiServer server) {
        Store store = server.store;
        // Registration: a phone already bound to an inviter's code skips the invite step (data: that code).
        server.on("invite", "code", req -> {
            String inviter = store.regInvites.get(req.need("phone"));
            if (inviter == null) {
                return ApiServer.NO_DATA;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", store.user(inviter).code);
            return data;
        });
        server.on("invite", "check", req -> {
            inviter(store, req.need("code"));
            return null;
        });
        server.on("invite", "regby", req -> {
            store.regInvites.put(req.need("phone"), inviter(store, req.need("code")).uid);
            return null;
        });
        server.on("invite", "center", req -> {
            Store.User user = store.user(req.need("uid"));
            int total = invited(store, user).size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            data.put("days", total * DAYS_PER_INVITE - user.recv);
            data.put("recv", user.recv);
            data.put("scode", user.code);
            return data;
        });
        server.on("invite", "show", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User friend : invited(store, store.user(req.need("uid")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", friend.nickname);
                row.put("isvip", "1".equals(friend.ugroup) ? 1 : 0);
                row.put("ctime", String.valueOf(friend.bindTime));
                rows.add(row);
            }
            return ApiServer.page(rows, req.page());
        });
        server.on("invite", "recv", req -> {
            // Takes the earned days as membership: VIP until the later expiry plus those days.
            Store.User user = store.user(req.need("uid"));
            int days = invited(store, user).size() * DAYS_PER_INVITE - user.recv;
            if (days <= 0) {
                throw new ApiServer.Refused("i02");
            }
            long now = System.currentTimeMillis() / 1000;
            user.expires = String.valueOf(Math.max(now, Long.parseLong(user.expires)) + days * 86400L);
            user.ugroup = "1";
            user.recv += days;
            return null;
        });
    }

    /** The users who bound this user's invite code, in the order they did. */
    private static List<Store.User> invited(Store store, Store.User user) {
        List<Store.User> friends = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (user.uid.equals(other.inviter)) {
                friends.add(other);
            }
        }
        friends.sort((a, b) -> Long.compare(a.bindTime, b.bindTime));
        return friends;
    }

    /** The user whose invite code this is. */
    private static Store.User inviter(Store store, String code) throws ApiServer.Refused {
        for (Store.User user : store.users.values()) {
            if (code.equals(user.code)) {
                return user;
            }
        }
        throw new ApiServer.Refused("i01");
    }
}
