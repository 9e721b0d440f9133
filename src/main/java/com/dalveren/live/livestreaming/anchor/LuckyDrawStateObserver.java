package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;

/** The lucky draw's state changed (kind 0): the host's draw controller shows it. */
public final class LuckyDrawStateObserver implements Observer<LuckyDrawState> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public LuckyDrawStateObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(LuckyDrawState state) {
        if (kind == 0 && state != null && activity.luckyDrawController != null) {
            activity.luckyDrawController.setState(state);
        }
    }
}
