/*
 * Stand-in for the MMS endpoint SDK's video service, whose server can't be had (README.md,
 * "Stand-ins"): it asks the server in the system property mms.vid.url for the URLs of videos by
 * their ids, on a background thread, and hands the answer to the listener.
 */
package com.dalveren.sz.endpoint.endpointservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EndpointServiceManager {
    private static final EndpointServiceManager INSTANCE = new EndpointServiceManager();

    /** Told the URLs by video id, or why there are none. */
    public interface VidToUrlListener {
        void onResult(Map<String, String> urls);

        void onError(String message);
    }

    public static EndpointServiceManager getInstance() {
        return INSTANCE;
    }

    /** POSTs {"vids": [...]} and reads {"urls": {"vid": "url"}}. */
    public void getUrlsFromVids(List<String> vids, VidToUrlListener listener) {
        new Thread(() -> {
            String server = System.getProperty("mms.vid.url");
            if (server == null) {
                listener.onError("no video server");
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("vids", new JSONArray(vids)).toString()
                            .getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != 200) {
                    listener.onError("HTTP " + connection.getResponseCode());
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                JSONObject urls = new JSONObject(body.toString("UTF-8")).getJSONObject("urls");
                Map<String, String> result = new HashMap<>();
                for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
                    String vid = it.next();
                    result.put(vid, urls.getString(vid));
                }
                listener.onResult(result);
            } catch (Exception e) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }, "EndpointServiceManager").start();
    }
}
