// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.tools;

/** Reads the app's own strings, through the application that runs. */
public final class BBAppResource {

    private BBAppResource() {
    }

    public static String string(int id) {
        return ResourceUtils.getString(id);
    }
}
