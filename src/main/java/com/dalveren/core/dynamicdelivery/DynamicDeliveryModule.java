package com.dalveren.core.dynamicdelivery;

import android.content.Context;

/**
 * The app's dynamic delivery of its feature modules. This build ships every module inside the app
 * (as DynamicFeaturesAddon reports), so a screen's resources are the app's own and installing them
 * into a screen leaves it as it is.
 */
public class DynamicDeliveryModule {

    private final ResourceInstaller resourceInstaller = new ResourceInstaller();

    public ResourceInstaller getResourceInstaller() {
        return resourceInstaller;
    }

    /** Makes the delivered modules' resources and code reachable from a screen. */
    public static class ResourceInstaller {
        public void install(Context context) {
            // the modules' resources are the app's own in this build: nothing to add
        }
    }
}
