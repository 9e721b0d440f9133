package com.dalveren.app.ui.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video viewer built in code: onFinishInflate makes its player's container once, then builds
 * the player, which plays a video that was asked for before.
 */
public final class VideoViewerView_ extends VideoViewerView {
    public boolean alreadyInflated = false;

    public VideoViewerView_(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            container = new FrameLayout(getContext());
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rebuildPlayer();
        }
        super.onFinishInflate();
    }
}
