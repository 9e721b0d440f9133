/*
 * One GET of the chat server's API (the API server, setting "app.http.server"): answers the data of
 * the API's envelope when its error is 0, null without the setting or when the call fails.
 */
package com.dalveren.app.biz.chat.impl.network.request;

import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.logging.Logger;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class ChatServerCall {

    private ChatServerCall() {
    }

    public static JsonObject get(String path, Map<String, String> query) {
        String server = System.getProperty(HttpClientHolder.SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return null;
        }
        HttpUrl.Builder url = HttpUrl.get(server).newBuilder().addPathSegments(path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        try (Response response = NetworkApiProvider.get().getClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.get("error").getAsInt() == 0 ? answer.getAsJsonObject("data") : null;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
