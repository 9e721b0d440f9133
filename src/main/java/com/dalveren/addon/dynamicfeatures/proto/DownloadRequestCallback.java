package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResponses;

/** Hears how a request to download a dynamic feature module ended. */
public interface DownloadRequestCallback {
    void onDownloadResult(AddonResponses<?> result);
}
