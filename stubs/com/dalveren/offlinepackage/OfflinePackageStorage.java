/*
 * Stand-in for the maker's web offline package SDK, whose package server can't be had (README.md,
 * "Stand-ins"): where a module's package lies in the app's files.
 */
package com.dalveren.offlinepackage;

import android.content.Context;

import java.io.File;

public final class OfflinePackageStorage {
    private static final OfflinePackageStorage INSTANCE = new OfflinePackageStorage();

    public static OfflinePackageStorage getInstance() {
        return INSTANCE;
    }

    public String getLocalPath(Context context, String moduleName) {
        return new File(new File(context.getFilesDir(), "offline_package"), moduleName).getPath();
    }
}
