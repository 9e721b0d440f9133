package com.dalveren.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the live streaming server, which can't be had here: an HTTP server on loopback that
 * keeps each live session's vouchers. GET /api/v1/session/{id}/vouchers lists them (in the shop's
 * list), POST to the same path marks the vouchers it names as shown in the stream, and POST
 * /api/v1/session/{id}/voucher/create makes a new voucher of the session; GET /api/v1/session/{id}/items
 * lists the session's products (a page holding them all); GET /api/v1/session/{id}/item?item_id={item} gives
 * one of them, POST /api/v1/session/{id}/item/show_opt takes the fields of the product JSON in the
 * body's "item" into the session's product of that item_id and gives it back, POST
 * /api/v1/session/{id}/item/show shows the session's product of the item_id of the body's "item" and
 * gives it back (a null "item" shows none and gives no data), and POST
 * /api/v1/session/{id}/item/{item}/ask_host takes a viewer's question about one of them and answers
 * it sent, under the request's uuid; a product that the session lacks is an error. POST
 * /api/v1/shop/{id}/follow has the viewer follow the shop, and GET /api/v1/shop/{id}/follow_status
 * answers whether the viewer follows it (a shop that was never followed: no). Any other path is answered
 * with what {@link #load} gave it (the live pages' settings and activities). Answers are JSON in the
 * live server's envelope: err_code (0 when it went well), err_msg and data.
 */
public final class LiveServer {

    private static final Pattern PATH = Pattern.compile("/api/v1/session/(\\d+)/(vouchers|voucher/create|items)");
    private static final Pattern SHOP = Pattern.compile("/api/v1/shop/(\\d+)/(follow_status|follow)");
    private static final Pattern ITEM = Pattern.compile("/api/v1/session/(\\d+)/item(/show_opt|/show|/(\\d+)/ask_host)?");

    private final HttpServer server;
    private final Map<Long, JsonArray> vouchers = new ConcurrentHashMap<>();
    private final Map<Long, JsonArray> items = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> answers = new ConcurrentHashMap<>();

    private LiveServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static LiveServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LiveServer live = new LiveServer(http);
        http.createContext("/", live::handle);
        http.start();
        return live;
    }

    /** The server's base URL. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Keeps the answers of a JSON object whose keys are paths and whose values are the answers in
     * the server's envelope; a path loaded again takes the new answer.
     */
    public LiveServer load(Reader json) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(json).getAsJsonObject().entrySet()) {
            answers.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        return this;
    }

    /** Gives the session a voucher that the shop owns, not yet shown. */
    public synchronized void addVoucher(long sessionId, String code, long promotionId) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("voucher_code", code);
        voucher.addProperty("promotion_id", promotionId);
        voucher.addProperty("signature", "sig-" + promotionId);
        voucher.addProperty("selected", false);
        vouchers.computeIfAbsent(sessionId, id -> new JsonArray()).add(voucher);
    }

    /** Puts a shop's product in the session. */
    public synchronized void addItem(long sessionId, long itemId, String name, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("item_id", itemId);
        item.addProperty("name", name);
        item.addProperty("price", price);
        items.computeIfAbsent(sessionId, id -> new JsonArray()).add(item);
    }

    /** The session's vouchers as the server keeps them. */
    public synchronized JsonArray vouchers(long sessionId) {
        return vouchers.getOrDefault(sessionId, new JsonArray()).deepCopy();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        Matcher item = ITEM.matcher(exchange.getRequestURI().getPath());
        Matcher shop = SHOP.matcher(exchange.getRequestURI().getPath());
        if (answers.containsKey(exchange.getRequestURI().getPath())) {
            answer = answers.get(exchange.getRequestURI().getPath());
        } else if (shop.matches()) {
            JsonObject status = new JsonObject();
            status.addProperty("followed", shop.group(2).equals("follow"));
            answer.addProperty("err_code", 0);
            answer.add("data", status);
            if (shop.group(2).equals("follow")) {
                answers.put("/api/v1/shop/" + shop.group(1) + "/follow_status", answer);
            }
        } else if (item.matches()) {
            item(items.getOrDefault(Long.parseLong(item.group(1)), new JsonArray()), item, exchange, answer);
        } else if (!matcher.matches()) {
            answer.addProperty("err_code", 404);
            answer.addProperty("err_msg", "no such API");
        } else {
            long session = Long.parseLong(matcher.group(1));
            JsonArray list = vouchers.computeIfAbsent(session, id -> new JsonArray());
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (matcher.group(2).equals("items")) {
                JsonArray page = items.getOrDefault(session, new JsonArray());
                JsonObject data = new JsonObject();
                data.add("items", page);
                data.addProperty("total_count", page.size());
                data.addProperty("all_total", page.size());
                data.addProperty("has_more", false);
                answer.addProperty("err_code", 0);
                answer.add("data", data);
            } else if (matcher.group(2).equals("voucher/create")) {
                addVoucher(session, "LIVE" + session + "-" + (list.size() + 1), session * 1000 + list.size() + 1);
                answer.addProperty("err_code", 0);
                answer.add("data", list.get(list.size() - 1));
            } else if (post) {
                select(list, JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)), answer);
            } else {
                JsonObject data = new JsonObject();
                data.add("shopee_vouchers", new JsonArray());
                data.add("shop_vouchers", list);
                answer.addProperty("err_code", 0);
                answer.add("data", data);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Marks the named vouchers shown; a voucher that the session lacks, or a wrong signature, fails the whole request. */
    private static void select(JsonArray list, JsonElement request, JsonObject answer) {
        JsonArray named = request.getAsJsonObject().getAsJsonArray("vouchers");
        for (JsonElement identifier : named) {
            if (find(list, identifier.getAsJsonObject()) == null) {
                answer.addProperty("err_code", 1);
                answer.addProperty("err_msg", "voucher not found: " + identifier);
                return;
            }
        }
        for (JsonElement voucher : list) {
            voucher.getAsJsonObject().addProperty("selected", false);
        }
        for (JsonElement identifier : named) {
            find(list, identifier.getAsJsonObject()).addProperty("selected", true);
        }
        answer.addProperty("err_code", 0);
    }

    /** Answers a request about one product of the session. */
    private static void item(JsonArray list, Matcher path, HttpExchange exchange, JsonObject answer) throws IOException {
        JsonObject request = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        boolean showOpt = "/show_opt".equals(path.group(2));
        boolean show = "/show".equals(path.group(2));
        if (show && (request.get("item") == null || request.get("item").isJsonNull())) {
            answer.addProperty("err_code", 0);
            return;
        }
        JsonObject posted = showOpt || show ? JsonParser.parseString(request.get("item").getAsString()).getAsJsonObject() : null;
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        Matcher queried = Pattern.compile("(?:^|&)item_id=(\\d+)").matcher(query);
        long itemId = posted != null ? posted.get("item_id").getAsLong()
                : path.group(3) != null ? Long.parseLong(path.group(3)) : queried.find() ? Long.parseLong(queried.group(1)) : -1L;
        JsonObject kept = null;
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("item_id").getAsLong() == itemId) {
                kept = element.getAsJsonObject();
            }
        }
        if (kept == null) {
            answer.addProperty("err_code", 1);
            answer.addProperty("err_msg", "item not found: " + itemId);
            return;
        }
        answer.addProperty("err_code", 0);
        if (path.group(3) != null) {
            JsonObject sent = new JsonObject();
            sent.addProperty("message_id", request.get("uuid").getAsString());
            sent.addProperty("msg_sent", true);
            answer.add("data", sent);
            return;
        }
        if (showOpt) {
            for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                kept.add(field.getKey(), field.getValue());
            }
        }
        answer.add("data", kept.deepCopy());
    }

    private static JsonObject find(JsonArray list, JsonObject identifier) {
        for (JsonElement element : list) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucher.get("promotion_id").equals(identifier.get("promotion_id"))
                    && voucher.get("signature").equals(identifier.get("signature"))) {
                return voucher;
            }
        }
        return null;
    }
}
