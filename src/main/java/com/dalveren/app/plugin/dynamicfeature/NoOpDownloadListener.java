/*
 * DownloadListener with an empty onResponse, for calls that need a listener object but act on no
 * download result.
 */
package com.dalveren.app.plugin.dynamicfeature;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.DownloadListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadResult;

public final class NoOpDownloadListener implements DownloadListener {
    // The response is ignored.
    @Override
    public void onResponse(AddonResponses<DownloadResult> addonResponses) {
    }
}
