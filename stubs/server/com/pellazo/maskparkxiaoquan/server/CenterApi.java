/*
 * Stand-in for the API server's "center" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CenterApi {
    /** The choices of the profile pickers: jobs by trade, first-meeting wishes, interest labels. */
    static final String[][] JOBS = {
            {"互联网", "程序员", "产品经理", "设计师"}, {"金融", "银行职员", "投资人"}, {"教育", "教师", "学生"}};
    static final String[] MEET = {"吃饭", "看电影", "喝咖啡", "旅行"};
    static final String[] LABELS = {"阳光", "幽默", "稳重"};

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("center", "cfg", req -> cfg());
        server.on("center", "info", req -> {
            // The user's own profile (PersonBan's keys), without the secrets.
            JsonObject data = new Gson().toJsonTree(store.user(req.need("uid"))).getAsJsonObject();
            data.remove("pwd");
            data.remove("openid");
            return data;
        });
        server.on("center", "update", req -> {
            Store.User user = store.user(req.need("uid"));
            user.nickname = req.need("name");
            user.age = req.get("age");
            user.job = req.get("job");
            user.wxno = req.get("wxno");
            user.note = req.get("about");
            user.yh_range = req.get("range");
            user.weight = req.get("weight");
            user.height = req.get("height");
            user.yh_job = req.get("jiem");
            user.yh_conditions = req.get("iff");
            user.star = req.get("star");
            user.meet = req.get("meet");
            if (req.params.containsKey("score")) {
                user.score = req.get("score");
            }
            return null;
        });
        server.on("center", "chgcity", req -> {
            Store.User user = store.user(req.need("uid"));
            user.city = req.need("city");
            user.prov = req.get("prov");
            return null;
        });
        server.on("center", "album", req -> {
            Store.User user = store.user(req.need("uid"));
            if (req.files.isEmpty()) {
                throw new ApiServer.Refused("f01");
            }
            for (int i = 0; i < req.files.size(); i++) {
                Store.Pic pic = new Store.Pic();
                pic.id = store.newId();
                pic.src = "album/" + user.uid + "_" + pic.id + ".jpg";
                user.pics.add(pic);
            }
            return null;
        });
        server.on("center", "fire", req -> {
            Store.Pic pic = pic(store.user(req.need("uid")), req.need("pid"));
            pic.tpe = "1".equals(pic.tpe) ? "0" : "1";
            return null;
        });
        server.on("center", "delpic", req -> {
            Store.User user = store.user(req.need("uid"));
            user.pics.remove(pic(user, req.need("pid")));
            return null;
        });
        server.on("center", "newauth", req -> {
            // The liveness photo passed on the phone; a photo makes the user verified.
            Store.User user = store.user(req.need("uid"));
            if (req.files.isEmpty()) {
                throw new ApiServer.Refused("f01");
            }
            user.isauth = "1";
            return null;
        });
        server.on("center", "likes", req -> {
            // The people the user follows, in the city asked ("-1": all), a page of them.
            String city = req.get("city");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String oid : store.of(store.follows, store.user(req.need("uid")).uid)) {
                Store.User other = store.user(oid);
                if (city.isEmpty() || "-1".equals(city) || city.equals(other.city)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", other.uid);
                    row.put("headimg", other.headimg);
                    row.put("nickname", other.nickname);
                    row.put("pics", String.valueOf(other.pics.size()));
                    row.put("city", other.city);
                    row.put("age", other.age);
                    row.put("job", other.job);
                    row.put("login_time", other.login_time);
                    row.put("isLike", "1");
                    rows.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", ApiServer.page(rows, req.page()));
            return data;
        });
        server.on("center", "blackList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String oid : store.of(store.blacklist, store.user(req.need("uid")).uid)) {
                Store.User other = store.user(oid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("oid", other.uid);
                row.put("oname", other.nickname);
                row.put("oimg", other.headimg);
                rows.add(row);
            }
            return ApiServer.page(rows, req.page());
        });
        server.on("center", "delBlack", req -> {
            Set<String> blocked = store.of(store.blacklist, store.user(req.need("uid")).uid);
            if (!blocked.remove(req.need("oid"))) {
                throw new ApiServer.Refused("e02");
            }
            return null;
        });
        server.on("center", "addBlack", req -> {
            store.of(store.blacklist, store.user(req.need("uid")).uid).add(store.user(req.need("oid")).uid);
            return null;
        });
    }

    private static Store.Pic pic(Store.User user, String pid) throws ApiServer.Refused {
        for (Store.Pic pic : user.pics) {
            if (pic.id.equals(pid)) {
                return pic;
            }
        }
        throw new ApiServer.Refused("e02");
    }

    private static Map<String, Object> cfg() {
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (String[] trade : JOBS) {
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("name", trade[0]);
            job.put("childs", Arrays.asList(trade).subList(1, trade.length));
            jobs.add(job);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("man_jobs", jobs);
        data.put("meet", MEET);
        data.put("maleLabels", LABELS);
        return data;
    }
}
