package com.dalveren.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's API server (the setting "app.http.server"), which can't be had here: an
 * HTTP server on loopback that keeps the signed-in shop's customers, the shops' products and the
 * business chats' messages. GET /api/v4/shop/get_customers?offset=&limit= answers a page of the
 * customers, with has_more while more follow; GET /api/v4/shop/get_products?shop_id= the shop's
 * products; GET /api/v4/bizchat/get_messages?biz_id=&conv_id= a conversation's messages, oldest
 * first, each with its msg_id (1, 2, ... in the conversation), GET /api/v4/bizchat/get_conversations
 * each conversation with the id and time of its last message, GET /api/v4/bizchat/get_conv_info?biz_id=&conv_id=
 * its users ("bizchat_users", each with biz_id, conv_id, id and name), and POST
 * /api/v4/bizchat/send_image?biz_id=&conv_id= adds the image in the body to it as
 * an image message (its content the image's path here, GET images/{n}); POST
 * /api/v4/media/upload?biz_id=&token= keeps the media in the body and answers its URL (images/{n}); POST
 * /api/v4/image_search/upload with an image (JPEG or PNG) in the body finds the object in it: the
 * box around the pixels that differ from the image's background (its top left pixel's colour),
 * with a new image_id, scale 1 and the image's size (error 1 when it finds none); POST
 * /api/v4/account/set_password sets the signed-in account's password to the body's "password",
 * which must not be empty (error 1 else); POST
 * /api/v4/livechat/get_token with {"sdk_param": ...} gives the live chat a new access token for it.
 * GET /api/v4/chat/get_pchat_list answers the user's one-to-one chats ("chats", each with chat_id,
 * user_id, username, last_msg_id, last_msg_time, last_msg_text and unread_count); GET
 * /api/v4/chat/get_user_briefs?user_ids=1,2 their users' names and GET /api/v4/chat/get_messages?msg_ids=
 * their last messages, by id.
 * The feeds' accounts: GET /api/v4/feeds/get_following?next_id=&limit= answers a page of the
 * accounts that the user follows (next_id "0" the first; the answer's next_id asks for the next),
 * GET /api/v4/feeds/search_user?keyword=&offset=&limit= a page of the accounts whose name holds
 * the keyword, and GET /api/v4/feeds/search_product?keyword=&offset=&limit= a page of the
 * products whose name holds it (case aside), each with has_more while more follow. Answers are
 * JSON in the API's envelope: error (0 when it went well) and data. Its data comes from a JSON file
 * ({"customers": [...], "products": [...], "bizchat": [...], "bizchat_users": [...], "feed_users": [...]}, products with
 * shopid, messages with biz_id/conv_id, feed accounts with user_id, username, follower_count and
 * followed on each) or from the add methods.
 * The feeds' posts ("feed_posts", each with feed_id, type, content: its caption and url_infos, images
 * or video, repost): GET /api/v4/feeds/get_post_detail?feed_id= answers the post (error 1 when there
 * is none), POST /api/v4/feeds/edit_post with {"feed_id", "caption", "url_infos"} changes its caption
 * and links and answers it, and GET /api/v4/feeds/search_hashtag?keyword= answers the hashtags of the
 * posts' captions that begin with the keyword (case aside). The scheduled posts ("scheduled_posts",
 * each with schedule_id, type, publish_time and content) likewise: GET
 * /api/v4/feeds/get_scheduled_post?schedule_id= and POST /api/v4/feeds/edit_scheduled_post with
 * {"schedule_id", "caption", "url_infos", "publish_time"}.
 * POST /api/v4/feeds/create_post with {"publish_time", "content"} adds a post with that content: a
 * feeds' post when publish_time is 0, else a scheduled post for that time; it answers the new id.
 * The links that captions may hold ("feed_links", each with url_txt, url_type and url_title): GET
 * /api/v4/feeds/get_link_info?url= answers the link's info (error 1 when it knows no such link).
 * The media servers' endpoint data ("mms_endpoint", by key: "mms_image" the image servers, {"biz id":
 * ["origin host", "serving host"]}): GET /api/v4/mms/get_endpoint_data answers it.
 * The media SDK's music library ("music", each with music_id, category_id, title, author_id,
 * music_url and duration in seconds): GET /api/v4/media/get_music_list?category_id=&page_context=&limit=
 * answers a page of the category's music ("music_list"), from the piece that page_context names
 * ("" the first), with the page_context of the next page ("" after the last); a page_context
 * that is no such number is error 1.
 * The home page's templates ("homepage_templates": "current", the tag that the server serves now;
 * "tags", each with name, minVersion, maxVersion and flags; "templates", each tag's template data by
 * its name): GET /api/v4/homepage/template_tags answers the tags as "items", and GET
 * /api/v4/homepage/template?tag= the template of the tag (without one, the current) as its "tag"
 * and "data", beside the envelope's error, as the template API reads them (error 1 when the server
 * holds no template of the tag).
 */
public final class ApiServer {

    /** How long a live chat token that the server gives lasts. */
    private static final int LIVE_CHAT_TOKEN_SECONDS = 3600;

    private final HttpServer server;
    private final JsonArray customers = new JsonArray();
    private final JsonArray products = new JsonArray();
    private final JsonArray bizChatMessages = new JsonArray();
    private final JsonArray bizChatUsers = new JsonArray();
    private final JsonArray chats = new JsonArray();
    private final JsonArray feedUsers = new JsonArray();
    private final JsonArray feedPosts = new JsonArray();
    private final JsonArray scheduledPosts = new JsonArray();
    private final JsonArray feedLinks = new JsonArray();
    private final JsonObject mmsEndpoint = new JsonObject();
    private final JsonArray music = new JsonArray();
    private final JsonObject homepageTemplates = new JsonObject();
    private final List<byte[]> images = new ArrayList<>();
    private String password;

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
                addAll(root, "customers", api.customers);
                addAll(root, "products", api.products);
                addAll(root, "bizchat", api.bizChatMessages);
                addAll(root, "bizchat_users", api.bizChatUsers);
                addAll(root, "chats", api.chats);
                addAll(root, "feed_users", api.feedUsers);
                addAll(root, "feed_posts", api.feedPosts);
                addAll(root, "scheduled_posts", api.scheduledPosts);
                addAll(root, "feed_links", api.feedLinks);
                addAll(root, "music", api.music);
                if (root.has("homepage_templates")) {
                    root.getAsJsonObject("homepage_templates").entrySet().forEach(entry -> api.homepageTemplates.add(entry.getKey(), entry.getValue()));
                }
                if (root.has("mms_endpoint")) {
                    root.getAsJsonObject("mms_endpoint").entrySet().forEach(entry -> api.mmsEndpoint.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    private static void addAll(JsonObject root, String key, JsonArray into) {
        if (root.has(key)) {
            into.addAll(root.getAsJsonArray(key));
        }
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

    /** Gives the shop a product. */
    public synchronized void addProduct(long shopId, long itemId, String name, String price) {
        JsonObject product = new JsonObject();
        product.addProperty("shopid", shopId);
        product.addProperty("itemid", itemId);
        product.addProperty("name", name);
        product.addProperty("price", price);
        products.add(product);
    }

    /** Adds a message to a business chat conversation. */
    public synchronized void addBizChatMessage(int bizId, long convId, long fromUser, String type, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("biz_id", bizId);
        message.addProperty("conv_id", convId);
        message.addProperty("from_user", fromUser);
        message.addProperty("type", type);
        message.addProperty("content", content);
        bizChatMessages.add(message);
    }

    /** Gives the feeds an account, one that the user follows or not. */
    public synchronized void addFeedUser(long userId, String userName, long followerCount, boolean followed) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("username", userName);
        user.addProperty("follower_count", followerCount);
        user.addProperty("followed", followed);
        feedUsers.add(user);
    }

    /** The caption of the feeds' post, as the app last saved it (null when there is no such post). */
    public synchronized String feedPostCaption(String feedId) {
        JsonObject post = feedPost(feedPosts, "feed_id", feedId);
        return post == null ? null : post.getAsJsonObject("content").get("caption").getAsString();
    }

    /** The feeds' post (null when there is no such post). */
    public synchronized JsonObject feedPostById(String feedId) {
        JsonObject post = feedPost(feedPosts, "feed_id", feedId);
        return post == null ? null : post.deepCopy();
    }

    /** The scheduled post, as the app last saved it (null when there is no such post). */
    public synchronized JsonObject scheduledPost(long scheduleId) {
        JsonObject post = feedPost(scheduledPosts, "schedule_id", String.valueOf(scheduleId));
        return post == null ? null : post.deepCopy();
    }

    private static JsonObject feedPost(JsonArray posts, String key, String id) {
        for (JsonElement element : posts) {
            if (element.getAsJsonObject().get(key).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's password, as the app last set it (null when it set none). */
    public synchronized String password() {
        return password;
    }

    public synchronized int bizChatMessageCount(int bizId, long convId) {
        return conversation(bizChatMessages, bizId, convId).size();
    }

    /** The size of the image that the conversation's message at the index holds. */
    public synchronized int bizChatImageSize(int bizId, long convId, int index) {
        String path = conversation(bizChatMessages, bizId, convId).get(index).getAsJsonObject().get("content").getAsString();
        return images.get(Integer.parseInt(path.substring("images/".length()))).length;
    }

    /** Each business chat conversation once, with its last message's number in the conversation and time. */
    private JsonArray conversations() {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement element : bizChatMessages) {
            JsonObject message = element.getAsJsonObject();
            JsonObject conversation = found.computeIfAbsent(message.get("biz_id") + "/" + message.get("conv_id"), key -> new JsonObject());
            conversation.add("biz_id", message.get("biz_id"));
            conversation.add("conv_id", message.get("conv_id"));
            conversation.addProperty("last_msg_id", conversation.has("last_msg_id") ? conversation.get("last_msg_id").getAsLong() + 1 : 1);
            conversation.addProperty("last_msg_time", 0);
        }
        JsonArray conversations = new JsonArray();
        found.values().forEach(conversations::add);
        return conversations;
    }

    /** The conversation's messages or, of the users, its users. */
    private JsonArray conversation(JsonArray all, int bizId, long convId) {
        JsonArray messages = new JsonArray();
        for (JsonElement element : all) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("biz_id").getAsInt() == bizId && message.get("conv_id").getAsLong() == convId) {
                JsonObject copy = message.deepCopy();
                if (all == bizChatMessages) {
                    copy.addProperty("msg_id", messages.size() + 1);
                }
                messages.add(copy);
            }
        }
        return messages;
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
        } else if ("/api/v4/media/get_music_list".equals(exchange.getRequestURI().getPath())) {
            musicPage(query, answer);
        } else if ("/api/v4/mms/get_endpoint_data".equals(exchange.getRequestURI().getPath())) {
            answer.addProperty("error", 0);
            answer.add("data", mmsEndpoint.deepCopy());
        } else if ("/api/v4/homepage/template_tags".equals(exchange.getRequestURI().getPath())) {
            answer.addProperty("error", 0);
            answer.add("items", homepageTemplates.has("tags") ? homepageTemplates.get("tags").deepCopy() : new JsonArray());
        } else if ("/api/v4/homepage/template".equals(exchange.getRequestURI().getPath())) {
            String tag = query.getOrDefault("tag", homepageTemplates.has("current") ? homepageTemplates.get("current").getAsString() : "");
            JsonObject templates = homepageTemplates.has("templates") ? homepageTemplates.getAsJsonObject("templates") : new JsonObject();
            if (!templates.has(tag)) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "no such template");
            } else {
                answer.addProperty("error", 0);
                answer.addProperty("tag", tag);
                answer.add("data", templates.get(tag).deepCopy());
            }
        } else if ("/api/v4/shop/get_products".equals(exchange.getRequestURI().getPath())) {
            JsonArray items = new JsonArray();
            for (JsonElement product : products) {
                if (product.getAsJsonObject().get("shopid").getAsString().equals(query.get("shop_id"))) {
                    items.add(product.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if (exchange.getRequestURI().getPath().matches("/api/v4/feeds/(get_post_detail|edit_post|get_scheduled_post|edit_scheduled_post)")) {
            JsonObject edit = "POST".equals(exchange.getRequestMethod()) ? JsonParser.parseString(new String(
                    exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            boolean scheduled = exchange.getRequestURI().getPath().contains("scheduled");
            String key = scheduled ? "schedule_id" : "feed_id";
            JsonObject post = feedPost(scheduled ? scheduledPosts : feedPosts, key,
                    edit != null ? edit.get(key).getAsString() : query.getOrDefault(key, ""));
            if (post == null) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "no such post");
            } else {
                if (edit != null) {
                    post.getAsJsonObject("content").add("caption", edit.get("caption"));
                    post.getAsJsonObject("content").add("url_infos", edit.get("url_infos"));
                    if (scheduled) {
                        post.add("publish_time", edit.get("publish_time"));
                    }
                }
                answer.addProperty("error", 0);
                answer.add("data", post.deepCopy());
            }
        } else if ("/api/v4/feeds/search_hashtag".equals(exchange.getRequestURI().getPath())) {
            String keyword = query.getOrDefault("keyword", "").toLowerCase();
            JsonArray hashtags = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement element : feedPosts) {
                for (String word : element.getAsJsonObject().getAsJsonObject("content").get("caption").getAsString().split("\\s+")) {
                    String name = word.startsWith("#") ? word.substring(1) : "";
                    if (!name.isEmpty() && name.toLowerCase().startsWith(keyword) && !names.contains(name)) {
                        names.add(name);
                        JsonObject hashtag = new JsonObject();
                        hashtag.addProperty("name", name);
                        hashtag.addProperty("hashtag_id", String.valueOf(names.size()));
                        hashtags.add(hashtag);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("hashtags", hashtags);
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if ("/api/v4/feeds/create_post".equals(exchange.getRequestURI().getPath())) {
            JsonObject created = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            long publishTime = created.get("publish_time").getAsLong();
            boolean scheduled = publishTime > 0;
            JsonArray posts = scheduled ? scheduledPosts : feedPosts;
            String key = scheduled ? "schedule_id" : "feed_id";
            long id = 1;
            for (JsonElement element : posts) {
                id = Math.max(id, element.getAsJsonObject().get(key).getAsLong() + 1);
            }
            JsonObject post = new JsonObject();
            post.addProperty(key, String.valueOf(id));
            post.addProperty("type", 2);
            if (scheduled) {
                post.addProperty("publish_time", publishTime);
            }
            post.add("content", created.get("content"));
            posts.add(post);
            JsonObject data = new JsonObject();
            data.addProperty(key, String.valueOf(id));
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if ("/api/v4/feeds/get_link_info".equals(exchange.getRequestURI().getPath())) {
            JsonObject link = feedPost(feedLinks, "url_txt", query.getOrDefault("url", ""));
            if (link == null) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "no such link");
            } else {
                answer.addProperty("error", 0);
                answer.add("data", link.deepCopy());
            }
        } else if (exchange.getRequestURI().getPath().startsWith("/api/v4/feeds/")) {
            String path = exchange.getRequestURI().getPath();
            String keyword = query.getOrDefault("keyword", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : path.endsWith("/search_product") ? products : feedUsers) {
                JsonObject entry = element.getAsJsonObject();
                boolean match = path.endsWith("/get_following") ? entry.get("followed").getAsBoolean()
                        : entry.get(path.endsWith("/search_product") ? "name" : "username").getAsString().toLowerCase().contains(keyword);
                if (match) {
                    found.add(entry.deepCopy());
                }
            }
            int offset = Integer.parseInt(query.getOrDefault(path.endsWith("/get_following") ? "next_id" : "offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
                page.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.add(path.endsWith("/search_product") ? "items" : "users", page);
            data.addProperty("next_id", String.valueOf(offset + page.size()));
            data.addProperty("has_more", offset + limit < found.size());
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if ("/api/v4/chat/get_pchat_list".equals(exchange.getRequestURI().getPath())) {
            JsonObject data = new JsonObject();
            data.add("chats", chats);
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if (exchange.getRequestURI().getPath().matches("/api/v4/chat/get_(user_briefs|messages)")) {
            boolean users = exchange.getRequestURI().getPath().endsWith("/get_user_briefs");
            List<String> ids = List.of(query.getOrDefault(users ? "user_ids" : "msg_ids", "").split(","));
            JsonArray found = new JsonArray();
            for (JsonElement element : chats) {
                JsonObject chat = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                if (users && ids.contains(chat.get("user_id").getAsString())) {
                    item.add("user_id", chat.get("user_id"));
                    item.add("username", chat.get("username"));
                    found.add(item);
                } else if (!users && ids.contains(chat.get("last_msg_id").getAsString())) {
                    item.add("msg_id", chat.get("last_msg_id"));
                    item.add("chat_id", chat.get("chat_id"));
                    item.add("time", chat.get("last_msg_time"));
                    item.add("text", chat.get("last_msg_text"));
                    found.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add(users ? "users" : "messages", found);
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if (exchange.getRequestURI().getPath().startsWith("/api/v4/bizchat/")) {
            int bizId = Integer.parseInt(query.getOrDefault("biz_id", "-1"));
            long convId = Long.parseLong(query.getOrDefault("conv_id", "-1"));
            if (exchange.getRequestURI().getPath().endsWith("/send_image")) {
                images.add(exchange.getRequestBody().readAllBytes());
                addBizChatMessage(bizId, convId, 0, "image", "images/" + (images.size() - 1));
            }
            JsonObject data = new JsonObject();
            if (exchange.getRequestURI().getPath().endsWith("/get_conversations")) {
                data.add("conversations", conversations());
            } else if (exchange.getRequestURI().getPath().endsWith("/get_conv_info")) {
                data.add("common_biz_conv_user_infos", conversation(bizChatUsers, bizId, convId));
            } else {
                data.add("messages", conversation(bizChatMessages, bizId, convId));
            }
            answer.addProperty("error", 0);
            answer.add("data", data);
        } else if ("/api/v4/account/set_password".equals(exchange.getRequestURI().getPath())) {
            JsonElement given = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("password");
            if (given == null || given.getAsString().isEmpty()) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "Enter a password.");
            } else {
                password = given.getAsString();
                answer.addProperty("error", 0);
            }
        } else if ("/api/v4/livechat/get_token".equals(exchange.getRequestURI().getPath())) {
            JsonElement sdkParam = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("sdk_param");
            if (sdkParam == null || sdkParam.getAsString().isEmpty()) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "sdk_param is empty");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("chatAccessToken", UUID.randomUUID().toString());
                data.addProperty("chatAccessTokenRemainTime", LIVE_CHAT_TOKEN_SECONDS);
                answer.addProperty("error", 0);
                answer.addProperty("error_msg", "");
                answer.add("data", data);
            }
        } else if ("/api/v4/media/upload".equals(exchange.getRequestURI().getPath())) {
            byte[] media = exchange.getRequestBody().readAllBytes();
            if (query.getOrDefault("token", "").isEmpty()) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "token is empty");
            } else {
                images.add(media);
                JsonObject data = new JsonObject();
                data.addProperty("url", url() + "images/" + (images.size() - 1));
                answer.addProperty("error", 0);
                answer.add("data", data);
            }
        } else if ("/api/v4/image_search/upload".equals(exchange.getRequestURI().getPath())) {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(exchange.getRequestBody());
            int[] box = image == null ? null : objectBox(image);
            if (box == null) {
                answer.addProperty("error", 1);
                answer.addProperty("error_msg", "no object found");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("image_id", UUID.randomUUID().toString());
                JsonArray boxJson = new JsonArray();
                for (int edge : box) {
                    boxJson.add(edge);
                }
                data.add("box", boxJson);
                data.addProperty("scale", 1.0);
                data.addProperty("width", image.getWidth());
                data.addProperty("height", image.getHeight());
                answer.addProperty("error", 0);
                answer.add("data", data);
            }
        } else if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            byte[] image = images.get(Integer.parseInt(exchange.getRequestURI().getPath().substring("/images/".length())));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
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

    /**
     * The image search's object: the box (left, top, width, height) around the pixels that differ
     * from the background, the colour of the image's top left pixel; null when all are background.
     */
    private static int[] objectBox(java.awt.image.BufferedImage image) {
        int background = image.getRGB(0, 0);
        int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int difference = Math.abs((rgb >> 16 & 255) - (background >> 16 & 255))
                        + Math.abs((rgb >> 8 & 255) - (background >> 8 & 255)) + Math.abs((rgb & 255) - (background & 255));
                if (difference > 48) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? null : new int[] {left, top, right - left + 1, bottom - top + 1};
    }

    private void musicPage(Map<String, String> query, JsonObject answer) {
        String context = query.getOrDefault("page_context", "");
        if (!context.matches("\\d*")) {
            answer.addProperty("error", 1);
            answer.addProperty("error_msg", "bad page_context: " + context);
            return;
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : music) {
            if (element.getAsJsonObject().get("category_id").getAsString().equals(query.get("category_id"))) {
                found.add(element);
            }
        }
        int offset = context.isEmpty() ? 0 : Integer.parseInt(context);
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            page.add(found.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("music_list", page);
        data.addProperty("page_context", offset + limit < found.size() ? String.valueOf(offset + limit) : "");
        answer.addProperty("error", 0);
        answer.add("data", data);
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
