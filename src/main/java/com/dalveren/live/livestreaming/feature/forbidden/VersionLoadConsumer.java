package com.dalveren.live.livestreaming.feature.forbidden;

import io.reactivex.functions.Consumer;

/** Shows the loaded version text in the forbidden zone screen. */
final class VersionLoadConsumer implements Consumer<Object> {

    private final LiveStreamingForbiddenZoneActivity activity;

    VersionLoadConsumer(LiveStreamingForbiddenZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object version) {
        activity.versionInfoView.setText((String) version);
    }
}
