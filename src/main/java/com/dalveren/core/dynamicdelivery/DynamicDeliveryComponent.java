package com.dalveren.core.dynamicdelivery;

import android.app.Activity;

/** The app's dynamic delivery: what gives a screen the code and resources of its feature module. */
public final class DynamicDeliveryComponent {

    /** Makes a feature module's resources available to a screen. */
    public static final class Installer {

        /** Every feature module ships inside this build, so its resources are the app's already. */
        public boolean install(Activity activity) {
            return true;
        }

        /** The same install, as the short video pages call it. */
        public boolean installSplits(Activity activity) {
            return install(activity);
        }
    }

    private final Installer installer = new Installer();

    public Installer getInstaller() {
        return installer;
    }

    /** The same installer, under the name that the short video pages read it by. */
    public Installer getSplitInstaller() {
        return installer;
    }
}
