package com.dalveren.sz.endpoint.endpointservice.schedule;

import com.dalveren.sz.endpoint.ImgUrlHelper;

/** The URL of an image over https, as ImgUrlHelper builds it. */
public final class ImageUrlResolver {
    private ImageUrlResolver() {
    }

    public static String resolve(int biz, String imageId, String suffix) {
        return ImgUrlHelper.buildUrl(imageId, biz, suffix, true);
    }
}
