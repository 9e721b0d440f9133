package com.dalveren.sz.endpoint;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.EndpointService;

/** Builds an image's URL on the server that the endpoint data names for its business. */
public final class ImgUrlHelper {

    private ImgUrlHelper() {
    }

    /** The image's URL on its business's serving host, or "" while the data names no host for it. */
    public static String buildUrl(String imgId, int biz, String suffix, boolean https) {
        Pair<String, String> hosts = EndpointService.getInstance().getImageUrlMap().get(String.valueOf(biz));
        if (hosts == null) {
            return "";
        }
        return (https ? "https://" : "http://") + hosts.second + "/file/" + imgId + suffix;
    }
}
