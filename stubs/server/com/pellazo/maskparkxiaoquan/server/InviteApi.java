/*
 * Stand-in for the API server's "invite" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class InviteApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
