package com.dalveren.live.livestreaming.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** What the live pages show before their own content has loaded. */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    /** A measure spec that lets a view take its natural size. */
    public static int getUnspecifiedMeasureSpec() {
        return android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
    }

    /** The rooms' background while a room's cover has not loaded: black. */
    public static Drawable getDefaultBackground() {
        return new ColorDrawable(Color.BLACK);
    }
}
