package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** The H5 action button (kind 0): the more menu, where the host's web tools stand, closes first. */
public final class H5ActionClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public H5ActionClickListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.binding.moreMenuView.hide();
            activity.binding.moreMenuMask.setVisibility(View.GONE);
        }
    }
}
