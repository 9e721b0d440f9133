/*
 * Stand-in for the MMS endpoint SDK's helper, whose endpoint server can't be had (README.md,
 * "Stand-ins"): init keeps the application context and fetches the endpoint data from the app's API
 * server (the setting app.http.server), on a background thread, handing each of its keys to
 * EndpointManager; with no server set it fetches none.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule;

import android.content.Context;
import android.util.Log;

import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class SZEndpointHelper {

    private static final String TAG = "SZEndpointHelper";

    private static Context context;

    private SZEndpointHelper() {
    }

    public static void init(Context context) {
        SZEndpointHelper.context = context.getApplicationContext();
        String server = System.getProperty(HttpClientHolder.SERVER_SETTING);
        if (server != null && !server.isEmpty()) {
            new Thread(() -> fetchEndpointData(server), TAG).start();
        }
    }

    /** GETs {"error": 0, "data": {"<key>": <its data>}} and updates the data of each key that it holds. */
    private static void fetchEndpointData(String server) {
        try (Reader reader = new InputStreamReader(new URL(server + "api/v4/mms/get_endpoint_data").openStream(),
                StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data");
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                EndpointManager.getInstance().updateModel(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Log.w(TAG, "endpoint data not fetched: " + e);
        }
    }
}
