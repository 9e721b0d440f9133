/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): asks the SDK's music library server
 * for a page of a category's music, here the app's API server (the setting app.http.server): GET
 * api/v4/media/get_music_list?category_id=&page_context=&limit= on a background thread. The page
 * goes to the callback as an SSZMusicResponse; a server's error, or no answer, as onError.
 */
package com.dalveren.sz.mediasdk.manager;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class MusicRequestManager {
    public static IAFz3z perfEntry;

    /** The pieces a page holds. */
    private static final int PAGE_SIZE = 20;

    public static void requestMusicList(String jobId, String pageContext, int categoryId, RequestCallback callback) {
        callback.onLoadStart();
        String server = System.getProperty(HttpClientHolder.SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            callback.onError(-1, "no music library server");
            return;
        }
        String url = server + "api/v4/media/get_music_list?category_id=" + categoryId + "&page_context="
                + URLEncoder.encode(pageContext, StandardCharsets.UTF_8) + "&limit=" + PAGE_SIZE;
        new Thread(() -> request(url, callback), "MusicRequestManager").start();
    }

    /** {"error": 0, "data": {"music_list": [{music_id, title, author_id, music_url, duration}], "page_context"}}. */
    private static void request(String url, RequestCallback callback) {
        SSZMusicResponse page = new SSZMusicResponse();
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(reader).getAsJsonObject();
            int error = answer.get("error").getAsInt();
            if (error != 0) {
                callback.onError(error, answer.has("error_msg") ? answer.get("error_msg").getAsString() : "");
                return;
            }
            JsonObject data = answer.getAsJsonObject("data");
            for (JsonElement element : data.getAsJsonArray("music_list")) {
                JsonObject music = element.getAsJsonObject();
                SSZMusicResponse.MusicItem item = new SSZMusicResponse.MusicItem();
                item.musicId = music.get("music_id").getAsString();
                item.title = music.get("title").getAsString();
                item.authorId = music.get("author_id").getAsString();
                item.musicUrl = music.get("music_url").getAsString();
                item.duration = music.get("duration").getAsInt();
                page.musicList.add(item);
            }
            page.pageContext = data.get("page_context").getAsString();
        } catch (Exception e) {
            callback.onError(-1, e.toString());
            return;
        }
        callback.onSuccess(page);
    }
}
