// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools;

/** Reads the app's own resources, through the application that runs. */
public final class AppResources {

    private AppResources() {
    }

    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }
}
