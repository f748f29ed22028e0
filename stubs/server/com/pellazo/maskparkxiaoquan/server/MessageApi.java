/*
 * Stand-in for the API server's "message" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class MessageApi {
    static void register(ApiServer server) {
        Store store = server.store;
        // Follow or unfollow a person (Store.follows): answers whether the caller follows them now.
        server.on("message", "likes", req -> {
            Set<String> followed = store.of(store.follows, store.user(req.need("uid")).uid);
            String oid = store.user(req.need("oid")).uid;
            if (!followed.remove(oid)) {
                followed.add(oid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isLike", followed.contains(oid) ? 1 : 0);
            return data;
        });
    }
}
