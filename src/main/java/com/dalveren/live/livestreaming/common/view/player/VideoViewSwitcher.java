package com.dalveren.live.livestreaming.common.view.player;

import android.view.View;

/** Places the player views of a live and its co-stream in their container, as the player asks. */
public interface VideoViewSwitcher {

    boolean isCoStreamEnabled(long showId);

    View getVideoView();

    void resetLayout();

    void onSwitchTo(long showId);

    void bindViewToAudience(View view, long showId);

    void bindViewWithIndex(View view, int index);

    boolean dispatchInteract(long showId);
}
