/*
 * Stand-in for the API server's "travel" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class TravelApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
