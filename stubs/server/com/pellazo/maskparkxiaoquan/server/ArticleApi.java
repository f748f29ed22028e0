/*
 * Stand-in for the API server's "article" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class ArticleApi {
    /** The categories of the find feed, in the order of their cate codes 1..15, then 心情 ("0"). */
    static final String[] CATES = {"自拍", "汽车", "宠物", "健身", "暖男", "美食", "旅游", "音乐", "插画", "星座",
            "动漫", "摄影", "游戏", "体育", "电影", "心情"};
    /** A user posts at most once in this many seconds. */
    static final long POST_GAP = 2 * 3600;

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("article", "show", req -> {
            String city = req.get("city");
            return page(store, req, true, post -> "-1".equals(city) || city.equals(store.users.get(post.uid).city));
        });
        server.on("article", "attlist", req -> {
            Set<String> followed = store.of(store.follows, req.need("uid"));
            return page(store, req, true, post -> followed.contains(post.uid));
        });
        server.on("article", "found", req -> page(store, req, true, post -> req.get("cate").equals(post.cate)));
        server.on("article", "my", req -> page(store, req, false, post -> post.uid.equals(req.get("uid"))));
        server.on("article", "cate", req -> {
            List<Map<String, String>> cates = new ArrayList<>();
            for (String name : CATES) {
                Map<String, String> cate = new LinkedHashMap<>();
                cate.put("name", name);
                cates.add(cate);
            }
            return cates;
        });
        server.on("article", "like", req -> {
            String uid = store.user(req.need("uid")).uid;
            Store.Post post = store.post(req.need("id"));
            if (!post.likers.remove(uid)) {
                post.likers.add(uid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("likes", String.valueOf(post.likers.size()));
            return data;
        });
        server.on("article", "pub", req -> {
            String uid = store.user(req.need("uid")).uid;
            long now = System.currentTimeMillis() / 1000;
            for (Store.Post post : store.posts) {
                if (post.uid.equals(uid) && now - post.ctime < POST_GAP) {
                    throw new ApiServer.Refused("p01");
                }
            }
            Store.Post post = store.newPost(uid, req.get("txt"), req.get("cate"));
            for (int i = 0; i < req.files.size(); i++) {
                post.pics.add("article/small/" + post.id + "_" + i + ".jpg");
            }
            return null;
        });
        server.on("article", "comments", req -> {
            List<Map<String, String>> comments = new ArrayList<>();
            for (String[] comment : store.comments(req.need("id"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("uid", comment[0]);
                row.put("nickname", store.user(comment[0]).nickname);
                row.put("content", comment[1]);
                comments.add(row);
            }
            return comments;
        });
        server.on("article", "report", req -> {
            Store.Report report = new Store.Report();
            report.uid = store.user(req.need("uid")).uid;
            report.oid = store.user(req.need("oid")).uid;
            report.type = req.need("type");
            store.reports.add(report);
            return null;
        });
    }

    /** The request's page of the posts that pass, newest first; blacklisted authors left out when asked. */
    private static List<Map<String, Object>> page(Store store, ApiServer.Req req, boolean hideBlocked,
                                                  Predicate<Store.Post> passes) throws ApiServer.Refused {
        String viewer = store.user(req.need("uid")).uid;
        Set<String> blocked = store.of(store.blacklist, viewer);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            Store.Post post = store.posts.get(i);
            if (passes.test(post) && !(hideBlocked && blocked.contains(post.uid))) {
                found.add(view(store, post, viewer));
            }
        }
        return ApiServer.page(found, req.page());
    }

    /** A post as the feeds answer it (FindBean's keys), with the viewer's like. */
    private static Map<String, Object> view(Store store, Store.Post post, String viewer) {
        Store.User author = store.users.get(post.uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", author.id);
        user.put("nickname", author.nickname);
        user.put("headimg", author.headimg);
        user.put("yh_range", author.yh_range);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", post.id);
        data.put("uid", post.uid);
        data.put("title", post.title);
        data.put("ctime", String.valueOf(post.ctime));
        data.put("pics", post.pics);
        data.put("isLike", post.likers.contains(viewer) ? 1 : 0);
        data.put("likes", String.valueOf(post.likers.size()));
        data.put("user", user);
        return data;
    }
}
