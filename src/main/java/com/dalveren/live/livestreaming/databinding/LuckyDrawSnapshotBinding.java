package com.dalveren.live.livestreaming.databinding;

import android.widget.ImageView;

import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;

/** The views of layout live_streaming_layout_anchor_lucky_draw_snapshot_view that the host's lucky draw card fills. */
public final class LuckyDrawSnapshotBinding {
    public final ImageView imgIcon;
    public final LSRobotoTextView tvCountDown;
    public final LSRobotoTextView tvLeftCount;
    public final LSRobotoTextView tvPlayerCount;
    public final LSRobotoTextView tvState;

    public LuckyDrawSnapshotBinding(ImageView imgIcon, LSRobotoTextView tvCountDown, LSRobotoTextView tvLeftCount,
            LSRobotoTextView tvPlayerCount, LSRobotoTextView tvState) {
        this.imgIcon = imgIcon;
        this.tvCountDown = tvCountDown;
        this.tvLeftCount = tvLeftCount;
        this.tvPlayerCount = tvPlayerCount;
        this.tvState = tvState;
    }
}
