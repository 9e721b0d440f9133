package com.dalveren.sz.endpoint.endpointservice.schedule.urlgenerate;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.EndpointService;

/**
 * The URLs of an MMS image, from the image servers that the endpoint data names for its business:
 * the serving host's first, then the origin host's, which a load falls back to.
 */
public final class MMSImgUrlGenerateEntry {

    private MMSImgUrlGenerateEntry() {
    }

    /** Empty while the endpoint data names no server for the business. */
    public static String[] generateUrls(int bizId, String imageId, String suffix) {
        Pair<String, String> hosts = EndpointService.getInstance().getImageUrlMap().get(String.valueOf(bizId));
        if (hosts == null) {
            return new String[0];
        }
        String path = "/file/" + imageId + (suffix == null ? "" : suffix);
        return new String[] {"https://" + hosts.second + path, "https://" + hosts.first + path};
    }
}
