package com.dalveren.live.livestreaming.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Makes the solid, rounded backgrounds of the live pages' buttons. */
public final class CornerBackgroundFactory {

    private CornerBackgroundFactory() {
    }

    public static Drawable createRoundedBackground(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** A solid background with a radius per corner (x and y of top left, top right, bottom right, bottom left). */
    public static Drawable create(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }
}
