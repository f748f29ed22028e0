/*
 * Stand-in for the API server's "recom" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class RecomApi {
    /** Ads in the grid of the card page. */
    static final int AD_SIZE = 10;

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("recom", "dkinfo", req -> {
            Store.User user = store.user(req.need("uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", user.code);
            data.put("aliacc", user.aliacc);
            data.put("money", String.valueOf(user.money));
            data.put("total", String.valueOf(verifiedInvitees(store, user)));
            data.put("adSize", String.valueOf(AD_SIZE));
            // Ads are pictures on this machine (adUrl + n + ".jpg"); no picture host is served.
            data.put("adUrl", server.wxApiUrl() + "ad/");
            data.put("canHits", String.valueOf(canHits(store, user)));
            return data;
        });
        // Each verified user who bound one's code gives one ad click a day, worth 1 yuan.
        server.on("recom", "click", req -> {
            Store.User user = store.user(req.need("uid"));
            if (canHits(store, user) <= 0) {
                throw new ApiServer.Refused("r01");
            }
            user.clicks++;
            user.money++;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", String.valueOf(user.money));
            return data;
        });
        server.on("recom", "cash", req -> {
            Store.User user = store.user(req.need("uid"));
            if (user.aliacc == null) {
                throw new ApiServer.Refused("c03");
            }
            String amount = req.get("amount");
            if (!amount.matches("[0-9]{1,9}") || Integer.parseInt(amount) == 0) {
                throw new ApiServer.Refused("c01");
            }
            if (Integer.parseInt(amount) > user.money) {
                throw new ApiServer.Refused("c02");
            }
            user.money -= Integer.parseInt(amount);
            return null;
        });
        server.on("recom", "alisave", req -> {
            Store.User user = store.user(req.need("uid"));
            Map<String, String> aliacc = new LinkedHashMap<>();
            aliacc.put("acc", req.need("acc"));
            aliacc.put("name", req.need("name"));
            user.aliacc = aliacc;
            return null;
        });
        server.on("recom", "bind", req -> {
            Store.User user = store.user(req.need("uid"));
            String code = req.need("code");
            Store.User inviter = null;
            for (Store.User other : store.users.values()) {
                if (code.equals(other.code)) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                throw new ApiServer.Refused("b01");
            }
            if (inviter == user) {
                throw new ApiServer.Refused("b03");
            }
            if (user.inviter != null) {
                throw new ApiServer.Refused("b02");
            }
            user.inviter = inviter.uid;
            user.bindTime = System.currentTimeMillis() / 1000;
            return null;
        });
    }

    private static int verifiedInvitees(Store store, Store.User user) {
        int total = 0;
        for (Store.User other : store.users.values()) {
            if (user.uid.equals(other.inviter) && "1".equals(other.isauth)) {
                total++;
            }
        }
        return total;
    }

    /** The clicks left today. */
    private static int canHits(Store store, Store.User user) {
        String today = LocalDate.now().toString();
        if (!today.equals(user.clickDay)) {
            user.clickDay = today;
            user.clicks = 0;
        }
        return verifiedInvitees(store, user) - user.clicks;
    }
}
