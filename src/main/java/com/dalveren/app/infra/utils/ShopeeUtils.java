/* The app's build facts as its modules ask them. */
package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.BuildConfig2;

public final class ShopeeUtils {
    private ShopeeUtils() {
    }

    /** A release build: no debug build. */
    public static boolean isReleaseBuild() {
        return !BuildConfig2.DEBUG;
    }
}
