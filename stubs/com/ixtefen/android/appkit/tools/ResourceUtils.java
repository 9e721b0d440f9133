// Stand-in for the maker's app kit, which no registry serves: the called members only.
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
