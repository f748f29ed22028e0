/*
 * Stand-in for the API server's "poke" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PokeApi {
    static void register(ApiServer server) {
        Store store = server.store;
        // Greet a person (oid) with greeting pid (1-based, as the app sends it).
        server.on("poke", "poke", req -> {
            Store.User me = MessageApi.seen(store, req);
            Store.Poke poke = new Store.Poke();
            poke.id = store.newId();
            poke.uid = me.uid;
            poke.oid = store.user(req.need("oid")).uid;
            poke.pid = Integer.parseInt(req.need("pid"));
            poke.ctime = MessageApi.now();
            store.pokes.add(poke);
            return null;
        });
        // The greetings the caller received, newest first: {"result":[HelloBean…]} with the 0-based picture pid.
        server.on("poke", "listAll", req -> {
            Store.User me = MessageApi.seen(store, req);
            List<Store.Poke> found = new ArrayList<>();
            for (Store.Poke poke : store.pokes) {
                if (poke.oid.equals(me.uid)) {
                    found.add(0, poke);
                }
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (Store.Poke poke : ApiServer.page(found, req.page())) {
                Store.User from = store.user(poke.uid);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", poke.id);
                bean.put("uid", from.uid);
                bean.put("headimg", from.headimg);
                bean.put("nickname", from.nickname);
                bean.put("ctime", poke.ctime);
                bean.put("pid", String.valueOf(poke.pid - 1));
                result.add(bean);
            }
            return MessageApi.one("result", result);
        });
        // Delete a received greeting.
        server.on("poke", "del", req -> {
            Store.User me = MessageApi.seen(store, req);
            String id = req.need("id");
            if (!store.pokes.removeIf(p -> p.id.equals(id) && p.oid.equals(me.uid))) {
                throw new ApiServer.Refused("p02");
            }
            return null;
        });
    }
}
