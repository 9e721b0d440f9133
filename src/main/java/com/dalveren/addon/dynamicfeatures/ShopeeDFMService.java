package com.dalveren.addon.dynamicfeatures;

import android.util.Log;

import java.util.List;

/** Loads the feature modules that a screen depends on, through the app's dynamic features. */
public final class ShopeeDFMService {
    public static final ShopeeDFMService INSTANCE = new ShopeeDFMService();

    private ShopeeDFMService() {
    }

    /** Installs the named modules, then tells the listener, if any. */
    public void loadDependencies(List<String> moduleNames, DynamicFeaturesAddon.Manager.SuccessListener listener) {
        DynamicFeaturesAddon.INSTANCE.getManager().install(moduleNames, 0, () -> {
            if (listener != null) {
                listener.onSuccess();
            }
        }, message -> Log.w("ShopeeDFMService", "modules " + moduleNames + " not loaded: " + message));
    }
}
