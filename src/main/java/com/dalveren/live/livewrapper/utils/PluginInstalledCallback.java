/*
 * On a successful install result, records status 1 for the plugin in
 * DynamicFeatureManager.pluginStatus; other results leave the map untouched.
 */
package com.dalveren.live.livewrapper.utils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.InstallCallback;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;

public final class PluginInstalledCallback implements InstallCallback {
    public final String pluginName;

    public PluginInstalledCallback(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public final void onInstallResult(AddonResponses result) {
        // Unlike PluginStatusCallback, a failed result here does not reset the status to 0.
        if (result.getCode() == ResultCode.SUCCESS.getValue()) {
            DynamicFeatureManager.pluginStatus.put(pluginName, 1);
        }
    }
}
