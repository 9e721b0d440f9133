package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;

/** The server's answer to the host's draw (its session message) moves the draw on. */
public final class LuckyDrawReplyObserver implements Observer<DrawSessionMsg> {
    private final LiveStreamingAnchorActivity activity;

    public LuckyDrawReplyObserver(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(DrawSessionMsg message) {
        if (message != null) {
            activity.onDrawSessionMessage(message);
        }
    }
}
