package com.dalveren.live.livestreaming.util;

import android.graphics.drawable.GradientDrawable;

/** Backgrounds of the live pages' badges and labels. */
public final class RoundedBackgroundUtil {

    private RoundedBackgroundUtil() {
    }

    /** A pill of the color: its corners are rounded to half its height. */
    public static GradientDrawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(Float.MAX_VALUE);
        return drawable;
    }
}
