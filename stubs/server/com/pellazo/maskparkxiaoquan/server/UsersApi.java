/*
 * Stand-in for the API server's "users" calls (see ApiServer).
 */
package com.pellazo.maskparkxiaoquan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class UsersApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer server) {
        Store store = server.store;
        server.on("users", "areas", req -> areas());
        server.on("users", "down", req -> {
            store.downloads.add(req.get("fid"));
            return null;
        });
        server.on("users", "checkMobi", req -> {
            if (store.byPhone(req.need("phone")) == null) {
                throw new ApiServer.Refused("u02");
            }
            return null;
        });
        server.on("users", "uphead", req -> {
            // A new avatar (tmpimg); the stand-in has no reviewer, so it passes review at once (hstate "2").
            Store.User user = store.user(req.need("uid"));
            if (req.files.isEmpty()) {
                throw new ApiServer.Refused("f01");
            }
            user.tmpimg = user.headimg = "head/" + user.uid + "_" + store.newId() + ".png";
            user.hstate = "2";
            user.hcode = "0";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", user.tmpimg);
            return data;
        });
        server.on("users", "bindMobi", req -> {
            // The phone (its SMS code checked on the phone) becomes the account's; one account a phone.
            Store.User user = store.user(req.need("uid"));
            Store.User owner = store.byPhone(req.need("phone"));
            if (owner != null && owner != user) {
                throw new ApiServer.Refused("u03");
            }
            user.phone = req.get("phone");
            return null;
        });
        server.on("users", "sms", req -> {
            String phone = req.need("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", code);
            return data;
        });
        // type 1: code is the password; type 2: code is the SMS code last sent to the phone.
        server.on("users", "login", req -> {
            Store.User user = store.byPhone(req.need("phone"));
            if (user == null) {
                throw new ApiServer.Refused("u02");
            }
            String code = req.need("code");
            boolean right = "2".equals(req.get("type")) ? code.equals(store.smsCodes.remove(user.phone))
                    : code.equals(user.pwd);
            if (!right) {
                throw new ApiServer.Refused("u03");
            }
            return user;
        });
        server.on("users", "reg", req -> {
            String phone = req.need("phone");
            if (store.byPhone(phone) != null) {
                throw new ApiServer.Refused("u04");
            }
            Map<String, Object> data = register(store, req, phone, req.need("pwd"), null);
            // an invite code bound while registering (invite/regby) makes the inviter this user's
            Store.User user = store.byPhone(phone);
            user.inviter = store.regInvites.get(phone);
            user.bindTime = user.inviter == null ? 0 : System.currentTimeMillis() / 1000;
            return data;
        });
        server.on("users", "wxreg", req -> {
            String openid = req.need("openid");
            if (store.byOpenid(openid) != null) {
                throw new ApiServer.Refused("u04");
            }
            return register(store, req, null, null, openid);
        });
        server.on("users", "authlogin", req -> {
            Store.User user = store.byOpenid(req.need("openid"));
            if (user == null) {
                throw new ApiServer.Refused("u05");
            }
            return user;
        });
        // The WeChat sign-in stand-in: an auth code gives a token for its account, the token its profile.
        server.onPath("/sns/oauth2/access_token", req -> {
            synchronized (store) {
                // Only the code parameter is read here; appid, secret and grant_type are ignored,
                // whereas WeChat's access_token endpoint rejects a request whose appid or secret
                // is wrong.
                String openid = store.wxCodes.remove(req.get("code"));
                if (openid == null) {
                    return wxError(40029, "invalid code");
                }
                String token = UUID.randomUUID().toString();
                // The token is kept with no expiry and stays valid for as long as the server runs,
                // unlike WeChat, which stops accepting it after the expires_in seconds given
                // below.
                store.wxTokens.put(token, openid);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("access_token", token);
                data.put("expires_in", 7200);
                data.put("refresh_token", UUID.randomUUID().toString());
                data.put("openid", openid);
                data.put("scope", "snsapi_userinfo");
                return data;
            }
        });
        server.onPath("/sns/userinfo", req -> {
            synchronized (store) {
                String openid = store.wxTokens.get(req.get("access_token"));
                if (openid == null || !openid.equals(req.get("openid"))) {
                    return wxError(40001, "invalid access_token");
                }
                Store.WxAccount account = store.wxAccounts.get(openid);
                // The answer carries only openid, nickname, sex and headimgurl, while WeChat's
                // userinfo also returns province, city, country and privilege.
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("openid", openid);
                data.put("nickname", account.nickname);
                data.put("sex", account.sex);
                // Always empty in this stub, whereas WeChat gives the account's avatar URL when it
                // has one.
                data.put("headimgurl", "");
                return data;
            }
        });
        server.on("users", "check", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("st", System.getProperty("maskpark.st", "1"));
            return data;
        });
        server.on("users", "logout", req -> {
            store.user(req.need("uid"));
            return null;
        });
    }

    /** A new user with the profile fields of users/reg and users/wxreg; answers its uid. */
    private static Map<String, Object> register(Store store, ApiServer.Req req, String phone, String pwd, String openid)
            throws ApiServer.Refused {
        String name = req.need("name");
        String sex = req.need("sex");
        String city = req.need("city");
        Store.User user = store.newUser();
        user.phone = phone;
        user.pwd = pwd;
        user.openid = openid;
        user.nickname = name;
        user.sex = sex;
        user.city = city;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", Integer.parseInt(user.uid));
        return data;
    }

    private static Map<String, Object> wxError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errcode", code);
        error.put("errmsg", message);
        return error;
    }

    private static Map<String, Object> areas() {
        List<Map<String, String>> provs = new ArrayList<>();
        for (String[] prov : Store.PROVINCES) {
            provs.add(city(prov[0], prov[1], "0"));
        }
        List<Map<String, String>> citys = new ArrayList<>();
        List<Map<String, String>> base = new ArrayList<>();
        for (String[] city : Store.CITIES) {
            citys.add(city(city[0], city[1], city[2]));
            for (String id : Store.BASE_CITIES) {
                if (id.equals(city[0])) {
                    base.add(city(city[0], city[1], city[2]));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provs", provs);
        data.put("citys", citys);
        data.put("base_city", base);
        return data;
    }

    private static Map<String, String> city(String id, String name, String pid) {
        Map<String, String> city = new LinkedHashMap<>();
        city.put("id", id);
        city.put("name", name);
        city.put("pid", pid);
        return city;
    }
}
