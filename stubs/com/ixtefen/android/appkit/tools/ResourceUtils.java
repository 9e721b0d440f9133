// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools;

import android.app.Application;
import android.content.res.Resources;

/** Reads sizes of this display, and the app's own resources. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** A string of the app's resources, through the application that runs. */
    public static String getString(int id) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getString(id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
