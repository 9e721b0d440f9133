package com.dalveren.sz.endpoint.endpointservice;

import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;

import java.util.HashMap;
import java.util.Map;

/** Reads the endpoint data that EndpointManager keeps. */
public final class EndpointService {

    private static final EndpointService INSTANCE = new EndpointService();

    public static EndpointService getInstance() {
        return INSTANCE;
    }

    /**
     * The image servers by business id, from the "mms_image" data ({"biz id": ["origin host",
     * "serving host"]}): empty while there is none; an entry that isn't such a pair is skipped.
     */
    public Map<String, Pair<String, String>> getImageUrlMap() {
        Map<String, Pair<String, String>> result = new HashMap<>();
        String data = EndpointManager.getInstance().getData(MMSEndpointData.MMS_IMAGE_KEY);
        if (data == null) {
            return result;
        }
        JsonElement root = JsonParser.parseString(data);
        if (!root.isJsonObject()) {
            return result;
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonArray() && entry.getValue().getAsJsonArray().size() == 2) {
                JsonArray hosts = entry.getValue().getAsJsonArray();
                result.put(entry.getKey(), new Pair<>(hosts.get(0).getAsString(), hosts.get(1).getAsString()));
            }
        }
        return result;
    }
}
