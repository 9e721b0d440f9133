package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** A tap on the mask around the more menu (kind 0): the menu and its mask go. */
public final class HideMoreMenuListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public HideMoreMenuListener(LiveStreamingAnchorActivity activity, int kind) {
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
