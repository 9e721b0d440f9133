/* Switches of the running app: whether its debug tools are on (never in a public build). */
package com.dalveren.app.application;

import com.dalveren.app.infra.BuildConfig2;

public final class AppFlags {
    public static boolean debugEnabled = !BuildConfig2.FOR_PUBLIC;

    private AppFlags() {
    }
}
