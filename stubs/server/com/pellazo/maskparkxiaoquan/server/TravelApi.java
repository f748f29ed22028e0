/*
 * Stand-in for the API server's "travel" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TravelApi {
    static void register(ApiServer server) {
        Store store = server.store;
        // Trips to the asked city (all trips without one), newest first.
        server.on("travel", "show", req -> {
            Store.User me = MessageApi.seen(store, req);
            String city = req.get("city");
            List<Store.Trip> found = new ArrayList<>();
            for (Store.Trip trip : store.trips) {
                if (city.isEmpty() || city.equals("-1") || city.equals(trip.city)) {
                    found.add(0, trip);
                }
            }
            return trips(store, me, found, req.page());
        });
        // Trips of the people the caller likes, newest first.
        server.on("travel", "attlist", req -> {
            Store.User me = MessageApi.seen(store, req);
            Set<String> liked = store.of(store.follows, me.uid);
            List<Store.Trip> found = new ArrayList<>();
            for (Store.Trip trip : store.trips) {
                if (liked.contains(trip.uid)) {
                    found.add(0, trip);
                }
            }
            return trips(store, me, found, req.page());
        });
        // Like or unlike a trip: answers its like count.
        server.on("travel", "like", req -> {
            Store.User me = MessageApi.seen(store, req);
            Store.Trip trip = trip(store, req.need("id"));
            if (!trip.likers.remove(me.uid)) {
                trip.likers.add(me.uid);
            }
            return MessageApi.one("likes", String.valueOf(trip.likers.size()));
        });
        // A new trip with its photos (multipart, signed).
        server.on("travel", "pub", req -> {
            Store.User me = MessageApi.seen(store, req);
            if (req.files.isEmpty()) {
                throw new ApiServer.Refused("e01");
            }
            Store.Trip trip = new Store.Trip();
            trip.id = store.newId();
            trip.uid = me.uid;
            trip.ctime = MessageApi.now();
            trip.city = req.need("city");
            trip.arrtime = req.need("arrtime");
            trip.arrpm = req.get("arrpm");
            trip.cnt = req.get("cnt");
            trip.days = req.get("days");
            trip.areas = req.need("areas");
            for (int i = 0; i < req.files.size(); i++) {
                trip.pics.add("travel/" + trip.id + "_" + i + "_small.jpg");
            }
            store.trips.add(trip);
            return null;
        });
    }

    private static Store.Trip trip(Store store, String id) throws ApiServer.Refused {
        for (Store.Trip trip : store.trips) {
            if (trip.id.equals(id)) {
                return trip;
            }
        }
        throw new ApiServer.Refused("t01");
    }

    /** A page of trips as a list of TravelBean. */
    private static List<Map<String, Object>> trips(Store store, Store.User me, List<Store.Trip> found, int page)
            throws ApiServer.Refused {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Store.Trip trip : ApiServer.page(found, page)) {
            Store.User owner = store.user(trip.uid);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("oid", owner.uid);
            user.put("nickname", owner.nickname);
            user.put("headimg", owner.headimg);
            user.put("yh_range", owner.yh_range);
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("city", trip.city);
            extra.put("arrtime", trip.arrtime);
            extra.put("cnt", trip.cnt);
            extra.put("days", trip.days);
            extra.put("areas", trip.areas);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", trip.id);
            bean.put("uid", trip.uid);
            bean.put("ctime", trip.ctime);
            bean.put("pics", trip.pics);
            bean.put("isLike", trip.likers.contains(me.uid) ? 1 : 0);
            bean.put("likes", String.valueOf(trip.likers.size()));
            bean.put("user", user);
            bean.put("extra", extra);
            result.add(bean);
        }
        return result;
    }
}
