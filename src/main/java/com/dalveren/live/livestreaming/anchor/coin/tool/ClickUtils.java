package com.dalveren.live.livestreaming.anchor.coin.tool;

import android.view.View;

/**
 * Click helpers of the live views.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    /** Makes the listener hear the view's clicks. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
