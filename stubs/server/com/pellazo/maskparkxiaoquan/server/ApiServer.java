/*
 * Stand-in for the app's API server (not the real one): an in-memory server on this machine that
 * answers the app's requests, dispatched on the form fields c and m, with AES-encrypted
 * {"rs":…,"data":…,"eid":…} answers, as the app's NetUtils expects.
 */
package com.pellazo.maskparkxiaoquan.server;

import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    /** One API call: the fields c and m name it; it answers the data, or throws Refused. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A refused call: rs 0 with this eid. */
    public static class Refused extends Exception {
        final String eid;

        public Refused(String eid) {
            super(eid);
            this.eid = eid;
        }
    }

    /** The fields and uploaded files of a request. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<byte[]> files = new ArrayList<>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public String need(String key) throws Refused {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Refused("e01");
            }
            return value;
        }

        public int page() {
            String page = get("page");
            return page.isEmpty() ? 1 : Integer.parseInt(page);
        }
    }

    /** What an endpoint returns to answer rs 1 without a data field. */
    public static final Object NO_DATA = new Object();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> plain = new HashMap<>();
    private final Gson gson = new Gson();
    public final Store store = new Store();
    private HttpServer http;

    public ApiServer() {
        UsersApi.register(this);
        CenterApi.register(this);
        MessageApi.register(this);
        TravelApi.register(this);
        PokeApi.register(this);
        ArticleApi.register(this);
        InviteApi.register(this);
        RecomApi.register(this);
    }

    /** One page (1-based) of ten items, as the app's lists load them. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    /** Adds the call c/m. */
    public void on(String c, String m, Endpoint endpoint) {
        endpoints.put(c + "/" + m, endpoint);
    }

    /** Adds a GET path answered in plain JSON (the WeChat sign-in stand-in). */
    public void onPath(String path, Endpoint endpoint) {
        plain.put(path, endpoint);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The API URL for NetUtils' setting "maskpark.api". */
    public String apiUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/api.php";
    }

    /** The WeChat base URL for NetUtils' setting "maskpark.wxapi". */
    public String wxApiUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            Req req = new Req();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, req);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            Endpoint path = plain.get(exchange.getRequestURI().getPath());
            answer = path != null ? gson.toJson(path.handle(req)).getBytes(StandardCharsets.UTF_8)
                    : AESUtils.encrypt(gson.toJson(call(req))).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Answers one request: {"rs":1,"data":…} or {"rs":0,"eid":…}. */
    Map<String, Object> call(Req req) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            checkSign(req);
            Endpoint endpoint = endpoints.get(req.get("c") + "/" + req.get("m"));
            if (endpoint == null) {
                throw new Refused("e404");
            }
            Object data;
            synchronized (store) {
                data = endpoint.handle(req);
            }
            answer.put("rs", 1);
            if (data != NO_DATA) {
                answer.put("data", data == null ? new LinkedHashMap<>() : data);
            }
        } catch (Refused refused) {
            answer.put("rs", 0);
            answer.put("eid", refused.eid);
        }
        return answer;
    }

    /** A sign, when sent, must open to fields that were all sent with those values. */
    private static void checkSign(Req req) throws Refused {
        String sign = req.params.get("sign");
        if (sign == null) {
            return;
        }
        String signed;
        try {
            signed = ThreeDES.open(sign);
        } catch (Exception e) {
            throw new Refused("sign");
        }
        for (String pair : signed.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !pair.substring(eq + 1).equals(req.get(pair.substring(0, eq)))) {
                throw new Refused("sign");
            }
        }
    }

    private static void parseForm(String text, Req req) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(delimiter)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            int nameAt = head.indexOf("name=\"");
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=\"")) {
                req.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: port from the first argument, 8080 by default. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on http://localhost:" + port + "/api.php");
    }
}
