package com.dalveren.addon.dynamicfeatures;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.DownloadListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadResult;

import java.util.List;

/**
 * The app's dynamic features: the feature modules and React bundles that a page needs before it
 * opens. This build ships every module and bundle inside the app, so a download of named ones
 * reports them installed at once; a request that names none fails.
 */
public final class DynamicFeaturesAddon {
    public static final DynamicFeaturesAddon INSTANCE = new DynamicFeaturesAddon();

    private final Manager manager = new Manager();

    public Manager getManager() {
        return manager;
    }

    public static final class Manager {

        public void downloadModules(List<String> moduleNames, DownloadListener listener) {
            download(false, moduleNames, listener);
        }

        public void downloadBundles(List<String> bundleNames, DownloadListener listener) {
            download(true, bundleNames, listener);
        }

        private static void download(boolean bundles, List<String> names, DownloadListener listener) {
            if (names == null || names.isEmpty()) {
                listener.onResponse(AddonResponses.error(1, (bundles ? "bundle" : "module") + " names are empty"));
                return;
            }
            listener.onResponse(AddonResponses.successWithData(
                    new DownloadResult(bundles, DownloadResult.STATUS_INSTALLING, 100)));
            listener.onResponse(AddonResponses.successWithData(
                    new DownloadResult(bundles, DownloadResult.STATUS_INSTALLED, 100)));
        }

        /** Every module of the app ships in this build. */
        public boolean isInstalled(String moduleName) {
            return moduleName != null && !moduleName.isEmpty();
        }

        /** Installs the modules; mode is the split install's request mode, kept for the request. */
        public void install(List<String> moduleNames, int mode, SuccessListener onSuccess, FailureListener onFailure) {
            if (moduleNames == null || moduleNames.isEmpty()) {
                onFailure.onFailure("module names are empty");
                return;
            }
            onSuccess.onSuccess();
        }

        public interface SuccessListener {
            void onSuccess();
        }

        public interface FailureListener {
            void onFailure(String message);
        }

        /** Nothing is left to cancel once a download has reported its end; a listener hears so. */
        public void cancelModules(List<String> moduleNames, DownloadListener listener) {
            cancel(false, listener);
        }

        public void cancelBundles(List<String> bundleNames, DownloadListener listener) {
            cancel(true, listener);
        }

        private static void cancel(boolean bundles, DownloadListener listener) {
            if (listener != null) {
                listener.onResponse(AddonResponses.successWithData(
                        new DownloadResult(bundles, DownloadResult.STATUS_CANCELED, 0)));
            }
        }
    }
}
