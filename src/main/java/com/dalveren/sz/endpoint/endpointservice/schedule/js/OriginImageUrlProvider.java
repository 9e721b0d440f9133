package com.dalveren.sz.endpoint.endpointservice.schedule.js;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.EndpointService;

import java.util.Map;

/** The image servers' origin and serving hosts, by business id. */
public final class OriginImageUrlProvider {
    private OriginImageUrlProvider() {
    }

    public static Map<String, Pair<String, String>> getOriginImgUrlDict() {
        return EndpointService.getInstance().getImageUrlMap();
    }
}
