package com.dalveren.live.livestreaming.audience.flexbox;

import android.view.View;

/** Told when a view of the live page's box of cards is shown or hidden. */
public interface BoxVisibilityListener {

    void onVisibilityChanged(View view, int visibility);
}
