package com.dalveren.feeds.feedlibrary.mediaselect.data;

import java.io.Serializable;

public class RnSelectParam implements Serializable {
    public static final String TYPE_ALL = "all";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    // params of select
    public String type = TYPE_IMAGE;
    /**
     * These initializers are the defaults: images only, at most 5 items, and videos between 3 and
     * 60.
     */
    public int limit = 5;

    public int minDuration = 3; // video min duration
    public int maxDuration = 60; // video max duration

    // extra trackingData from rn
    public RnTrackingData trackingData;
}
