/*
 * Stand-in for the API server's "poke" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class PokeApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
