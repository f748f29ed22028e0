/*
 * Stand-in for the API server's "recom" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class RecomApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
