package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** The more button (kind 0): the more menu opens over its mask, or closes when it is up. */
public final class SessionClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public SessionClickListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            return;
        }
        if (activity.binding.moreMenuView.isShowing) {
            activity.binding.moreMenuView.hide();
            activity.binding.moreMenuMask.setVisibility(View.GONE);
        } else {
            activity.binding.moreMenuView.show();
            activity.binding.moreMenuMask.setVisibility(View.VISIBLE);
        }
    }
}
