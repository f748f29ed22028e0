/*
 * Stand-in for the API server's "invite" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.LinkedHashMap;
import java.util.Map;

class InviteApi {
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
