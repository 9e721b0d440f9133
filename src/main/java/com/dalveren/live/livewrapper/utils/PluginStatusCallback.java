/*
 * Updates the shared pluginStatus map from install session updates for one plugin. The installed
 * status records 2 and sets the plugin's entry in pluginLoadedFlags. The failed status, or any
 * non-success response, records 0.
 */
package com.dalveren.live.livewrapper.utils;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.proto.InstallSessionState;
import com.dalveren.addon.dynamicfeatures.proto.ResultCode;
import com.dalveren.addon.dynamicfeatures.proto.SessionStateListener;

import java.util.Map;

public final class PluginStatusCallback implements SessionStateListener {
    public final String pluginName;

    public PluginStatusCallback(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public final void onSessionStateUpdate(AddonResponses result) {
        try {
            Map<String, Integer> map = DynamicFeatureManager.pluginStatus;
            if (result.getCode() == ResultCode.SUCCESS.getValue()) {
                // A null payload throws on getStatus and is swallowed, leaving the map as it was.
                InstallSessionState res = (InstallSessionState) result.getData();
                // Other statuses leave the map unchanged, so intermediate updates keep whatever
                // value was stored earlier, such as the 1 from PluginInstalledCallback.
                switch (res.getStatus()) {
                    // installed
                    case 5:
                        DynamicFeatureManager.pluginLoadedFlags.put(pluginName, true);
                        map.put(pluginName, 2);
                        break;
                    // failed
                    case 6:
                        map.put(pluginName, 0);
                        break;
                    default:
                        break;
                }
            } else {
                map.put(pluginName, 0);
            }
        } catch (Throwable ignored) {
        }
    }
}
