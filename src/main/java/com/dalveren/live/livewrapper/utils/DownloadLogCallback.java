/*
 * Receives plugin download-request results but discards both the plugin name given to the
 * constructor and every result it is handed, so registering it has no observable effect.
 */
package com.dalveren.live.livewrapper.utils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.DownloadRequestCallback;

public final class DownloadLogCallback implements DownloadRequestCallback {

    public DownloadLogCallback(String pluginName) {
    }

    @Override
    public final void onDownloadResult(AddonResponses result) {
        // The result is not acted upon.
    }
}
