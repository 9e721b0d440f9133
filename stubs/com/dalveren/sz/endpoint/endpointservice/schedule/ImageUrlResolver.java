/*
 * Stand-in for the MMS endpoint SDK: the URL of an image on the server that the endpoint data
 * names for its business, or "" while it names none.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.schedule.js.OriginImageUrlProvider;

public final class ImageUrlResolver {
    private ImageUrlResolver() {
    }

    public static String resolve(int biz, String imageId, String suffix) {
        Pair<String, String> hosts = OriginImageUrlProvider.getOriginImgUrlDict().get(String.valueOf(biz));
        return hosts == null ? "" : "https://" + hosts.second + "/file/" + imageId + suffix;
    }
}
