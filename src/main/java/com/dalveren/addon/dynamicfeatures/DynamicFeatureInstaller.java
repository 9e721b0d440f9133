package com.dalveren.addon.dynamicfeatures;

import com.dalveren.addon.dynamicfeatures.proto.DownloadListener;

import java.util.List;

/** Installs the feature modules that a screen depends on, through the dynamic features addon. */
public final class DynamicFeatureInstaller {

    public static final DynamicFeatureInstaller instance = new DynamicFeatureInstaller();

    private DynamicFeatureInstaller() {
    }

    /** Installs the modules; the listener, when there is one, is told how it goes. */
    public void installModules(List<String> moduleNames, DownloadListener listener) {
        DynamicFeatures.INSTANCE.getManager().downloadModules(moduleNames,
                listener != null ? listener : response -> { });
    }
}
