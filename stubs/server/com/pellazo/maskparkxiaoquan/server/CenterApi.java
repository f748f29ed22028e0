/*
 * Stand-in for the API server's "center" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CenterApi {
    /** The choices of the profile pickers: jobs by trade, first-meeting wishes, interest labels. */
    static final String[][] JOBS = {
            {"互联网", "程序员", "产品经理", "设计师"}, {"金融", "银行职员", "投资人"}, {"教育", "教师", "学生"}};
    static final String[] MEET = {"吃饭", "看电影", "喝咖啡", "旅行"};
    static final String[] LABELS = {"阳光", "幽默", "稳重"};

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("center", "cfg", req -> cfg());
        server.on("center", "addBlack", req -> {
            store.of(store.blacklist, store.user(req.need("uid")).uid).add(store.user(req.need("oid")).uid);
            return null;
        });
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
