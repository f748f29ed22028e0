/*
 * Stand-in for the API server's "users" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UsersApi {
    static void register(ApiServer server) {
        Store store = server.store;
        server.on("users", "areas", req -> areas());
        server.on("users", "down", req -> {
            store.downloads.add(req.get("fid"));
            return null;
        });
        server.on("users", "checkMobi", req -> {
            if (store.byPhone(req.need("phone")) == null) {
                throw new ApiServer.Refused("u02");
            }
            return null;
        });
        server.on("users", "uphead", req -> {
            // A new avatar (tmpimg); the stand-in has no reviewer, so it passes review at once (hstate "2").
            Store.User user = store.user(req.need("uid"));
            if (req.files.isEmpty()) {
                throw new ApiServer.Refused("f01");
            }
            user.tmpimg = user.headimg = "head/" + user.uid + "_" + store.newId() + ".png";
            user.hstate = "2";
            user.hcode = "0";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", user.tmpimg);
            return data;
        });
        server.on("users", "bindMobi", req -> {
            // The phone (its SMS code checked on the phone) becomes the account's; one account a phone.
            Store.User user = store.user(req.need("uid"));
            Store.User owner = store.byPhone(req.need("phone"));
            if (owner != null && owner != user) {
                throw new ApiServer.Refused("u03");
            }
            user.phone = req.get("phone");
            return null;
        });
        server.on("users", "check", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("st", System.getProperty("maskpark.st", "1"));
            return data;
        });
    }

    private static Map<String, Object> areas() {
        List<Map<String, String>> provs = new ArrayList<>();
        for (String[] prov : Store.PROVINCES) {
            provs.add(city(prov[0], prov[1], "0"));
        }
        List<Map<String, String>> citys = new ArrayList<>();
        List<Map<String, String>> base = new ArrayList<>();
        for (String[] city : Store.CITIES) {
            citys.add(city(city[0], city[1], city[2]));
            for (String id : Store.BASE_CITIES) {
                if (id.equals(city[0])) {
                    base.add(city(city[0], city[1], city[2]));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provs", provs);
        data.put("citys", citys);
        data.put("base_city", base);
        return data;
    }

    private static Map<String, String> city(String id, String name, String pid) {
        Map<String, String> city = new LinkedHashMap<>();
        city.put("id", id);
        city.put("name", name);
        city.put("pid", pid);
        return city;
    }
}
