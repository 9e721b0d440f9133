// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools;

/** Reads the app's own resources, through the application that runs. */
public final class AppResources {

    private AppResources() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    /** A string of the app's resources, filled with the arguments. */
    public static String getFormattedString(int id, Object... args) {
        return ResourceUtils.application().getString(id, args);
    }
}
