/*
 * Handles a module status query for one plugin. When the plugin's entry reports status 0, it
 * starts a download through DynamicFeatureManager unless skipFallback is set. Status 1 marks the
 * plugin ready through onPluginReady. Non-success responses and other statuses do nothing.
 */
package com.dalveren.live.livewrapper.utils;

import android.text.TextUtils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatus;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusCallback;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusList;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;

public final class PluginInstallCallback implements ModuleStatusCallback {
    public final String pluginName;
    public final String pluginVersion;
    public final boolean forceFlag;
    public final boolean skipFallback;

    /**
     * The constructor takes skipFallback before forceFlag, the reverse of the field order, so
     * callers must pass them in this parameter order.
     */
    public PluginInstallCallback(String pluginName, String pluginVersion, boolean skipFallback, boolean forceFlag) {
        this.pluginName = pluginName;
        this.skipFallback = skipFallback;
        this.pluginVersion = pluginVersion;
        this.forceFlag = forceFlag;
    }

    @Override
    public final void onModuleStatus(AddonResponses result) {
        if (result.getCode() == ResultCode.SUCCESS.getValue()) {
            try {
                // Every matching entry is acted on, so a name listed twice would start
                // downloadPlugin twice. A null payload or module list throws and is swallowed.
                for (ModuleStatus item : ((ModuleStatusList) result.getData()).getModules()) {
                    if (TextUtils.equals(item.getName(), pluginName)) {
                        int status = item.getStatus();
                        switch (status) {
                            case 0:
                                if (!skipFallback) {
                                    DynamicFeatureManager.downloadPlugin(pluginName, pluginVersion, forceFlag);
                                }
                                break;
                            case 1:
                                DynamicFeatureManager.onPluginReady(pluginName);
                                break;
                            default:
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
