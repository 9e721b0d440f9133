package com.dalveren.feeds.feedlibrary.view;

import android.view.View;

/** A tap on a wrapped video pauses it while it plays, and plays it again while it is paused. */
public class VideoPreviewClickListener implements View.OnClickListener {

    private final VideoWrapView wrapView;

    public VideoPreviewClickListener(VideoWrapView wrapView) {
        this.wrapView = wrapView;
    }

    @Override
    public void onClick(View v) {
        if (wrapView.isVideoPlaying()) {
            wrapView.pauseVideo();
        } else {
            wrapView.startVideo();
        }
    }
}
