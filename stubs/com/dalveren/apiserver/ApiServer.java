package com.dalveren.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server (the setting "app.http.server"), which can't be had here: an
 * HTTP server on loopback that keeps the signed-in shop's customers. GET
 * /api/v4/shop/get_customers?offset=&limit= answers a page of them, with has_more while more
 * follow. Answers are JSON in the API's envelope: error (0 when it went well) and data. Its data
 * comes from a JSON file ({"customers": [...]}) or from addCustomer.
 */
public final class ApiServer {

    private final HttpServer server;
    private final JsonArray customers = new JsonArray();

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port, holding the data of the file when it is given. */
    public static ApiServer start(File data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ApiServer api = new ApiServer(http);
        if (data != null && data.isFile()) {
            try (Reader reader = new FileReader(data, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                if (root.has("customers")) {
                    api.customers.addAll(root.getAsJsonArray("customers"));
                }
            }
        }
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    /** The server's base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the shop a customer. */
    public synchronized void addCustomer(long userId, long shopId, String userName, String nickName) {
        JsonObject customer = new JsonObject();
        customer.addProperty("userid", userId);
        customer.addProperty("shopid", shopId);
        customer.addProperty("username", userName);
        customer.addProperty("nickname", nickName);
        customers.add(customer);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if ("/api/v4/shop/get_customers".equals(exchange.getRequestURI().getPath())) {
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(customers.size(), offset + limit); i++) {
                page.add(customers.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("customers", page);
            data.addProperty("has_more", offset + limit < customers.size());
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else {
            answer.addProperty("error", 404);
            answer.addProperty("error_msg", "no such API");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
