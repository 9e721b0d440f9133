package com.ixtefen.android.appkit.tools;

import android.content.res.Resources;

/** Reads sizes of this display. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
