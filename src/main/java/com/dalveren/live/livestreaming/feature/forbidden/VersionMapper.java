package com.dalveren.live.livestreaming.feature.forbidden;

import java.io.InputStream;

import io.reactivex.functions.Function;

/** Reads the version text that the forbidden zone screen shows from the app's assets. */
final class VersionMapper implements Function<Object, String> {

    static final String VERSION_ASSET = "live_streaming_version_info.txt";

    private final LiveStreamingForbiddenZoneActivity activity;

    VersionMapper(LiveStreamingForbiddenZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(Object seed) throws Exception {
        try (InputStream input = activity.getAssets().open(VERSION_ASSET)) {
            return LiveStreamingForbiddenZoneActivity.readStreamToString(activity, input);
        }
    }
}
