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

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** A colour of the app's resources. */
    public static int getColor(int id) {
        return application().getResources().getColor(id, null);
    }

    /** A dimension of the app's resources, in whole pixels. */
    public static int getDimensionPixelSize(int id) {
        return application().getResources().getDimensionPixelSize(id);
    }

    /** A string of the app's resources, through the application that runs. */
    public static String getString(int id) {
        return application().getString(id);
    }

    /** A string of the app's resources, formatted with the arguments. */
    public static String getString(int id, Object... args) {
        return formatString(id, args);
    }

    /** A string of the app's resources filled with the arguments. */
    public static String formatString(int id, Object... args) {
        return application().getString(id, args);
    }

    /** The application that runs. */
    static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
