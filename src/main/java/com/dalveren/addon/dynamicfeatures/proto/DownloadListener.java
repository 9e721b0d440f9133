package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResponses;

/** Receives each status of a download of dynamic feature modules or React bundles. */
public interface DownloadListener {
    void onResponse(AddonResponses<DownloadResult> addonResponses);
}
