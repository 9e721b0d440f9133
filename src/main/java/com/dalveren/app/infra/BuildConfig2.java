/*
 * Build constants of the app that its modules read: whether the build is a debug one, whether it
 * is the public (store) build, its version name and the region it is built for.
 */
package com.dalveren.app.infra;

public final class BuildConfig2 {
    public static final BuildConfig2 INSTANCE = new BuildConfig2();

    public static final boolean DEBUG = false;
    public static final boolean FOR_PUBLIC = true;
    public static final String VERSION_NAME = "1.0";
    /** Lowercase country name, as the region checks compare it. */
    public static final String REGION = "taiwan";

    private BuildConfig2() {
    }
}
