package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

/** A tap on the template preview's video pauses it, showing the play icon, or plays it on. */
final class VideoViewClickListener implements View.OnClickListener {
    private final SSZMediaTemplatePreviewActivity activity;

    VideoViewClickListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.previewDirector == null) {
            return;
        }
        if (activity.previewDirector.isPlaying) {
            activity.previewDirector.pause();
            activity.pendingResume = true;
            activity.playStopIcon.setVisibility(View.VISIBLE);
        } else {
            activity.pendingResume = false;
            activity.previewDirector.play();
            activity.playStopIcon.setVisibility(View.INVISIBLE);
        }
    }
}
