package com.dalveren.live.livestreaming.feature.forbidden;

import android.view.View;

/** The close button of the forbidden zone screen: closes it. */
final class CloseClickListener implements View.OnClickListener {

    private final LiveStreamingForbiddenZoneActivity activity;

    CloseClickListener(LiveStreamingForbiddenZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
