/*
 * Serves as the cancel listener that LoadingUiRunnable hands to the loading view. cancelDownload
 * logs the activity's module and bundle names, then uses downloadType to choose what to cancel.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon;
import com.dalveren.app.react.ReactBundleDownloader;
import com.dalveren.app.tracking.splogger.helper.SpLogger;

public final class CancelDownloadListener implements ReactBundleDownloader.ReactDownloadListener {
    public final DfActivity activity;

    public CancelDownloadListener(DfActivity dfActivity) {
        this.activity = dfActivity;
    }

    @Override
    public final void cancelDownload() {
        SpLogger.log(
                "[Acme DFM] DynamicFeatureLoadingActivity cancelDownload moduleNames = " + this.activity.moduleNames
                + " and bundleNames = " + this.activity.bundleNames, null);
        // Type 0 cancels only modules, 1 only bundles, and 2 modules and then bundles; any other
        // value logs and cancels nothing. Every cancel call passes null as its listener.
        int i = this.activity.downloadType;
        DynamicFeaturesAddon dynamicFeatures = DynamicFeaturesAddon.INSTANCE;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    dynamicFeatures.getManager().cancelModules(this.activity.moduleNames, null);
                    dynamicFeatures.getManager().cancelBundles(this.activity.bundleNames, null);
                }
            } else {
                dynamicFeatures.getManager().cancelBundles(this.activity.bundleNames, null);
            }
        } else {
            dynamicFeatures.getManager().cancelModules(this.activity.moduleNames, null);
        }
    }
}
