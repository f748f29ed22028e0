/*
 * Stand-in for the API server's "article" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

class ArticleApi {
    static void register(ApiServer server) {
        Store store = server.store;
    }
}
