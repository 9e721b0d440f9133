// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools;

import android.graphics.drawable.Drawable;

/** Reads the app's own resources, through the application that runs. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    public static Drawable getDrawable(int id) {
        return ResourceUtils.application().getDrawable(id);
    }

    public static int getColor(int id) {
        return ResourceUtils.application().getColor(id);
    }

    /** A string of the app's resources, filled with the arguments. */
    public static String getFormattedString(int id, Object... args) {
        return ResourceUtils.application().getString(id, args);
    }
}
