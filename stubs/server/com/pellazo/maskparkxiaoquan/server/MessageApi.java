/*
 * Stand-in for the API server's "message" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class MessageApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
