/*
 * Sets the shared DynamicFeatureManager.pluginEnabled flag from a module status query: statuses 1
 * and 2 enable it, and any other status on the matching module disables it.
 */
package com.dalveren.live.livewrapper.utils;

import android.text.TextUtils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatus;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusCallback;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusList;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;

public final class PluginReadyCallback implements ModuleStatusCallback {
    public final String pluginName;

    public PluginReadyCallback(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public final void onModuleStatus(AddonResponses result) {
        // A non-success response, a module list without the plugin, or a thrown exception leaves
        // the flag at its previous value.
        if (result.getCode() == ResultCode.SUCCESS.getValue()) {
            try {
                // Entries are checked in order and each match overwrites the flag, so if the name
                // appears twice the last entry decides.
                for (ModuleStatus item : ((ModuleStatusList) result.getData()).getModules()) {
                    if (TextUtils.equals(item.getName(), pluginName)) {
                        // 匹配插件名
                        int status = item.getStatus();
                        switch (status) {
                            case 1:
                                DynamicFeatureManager.pluginEnabled = true;
                                break;
                            case 2:
                                DynamicFeatureManager.pluginEnabled = true;
                                break;
                            default:
                                DynamicFeatureManager.pluginEnabled = false;
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
