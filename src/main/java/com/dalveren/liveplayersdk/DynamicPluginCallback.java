/*
 * Reacts to a plugin install result for one named plugin, either moving on to loading with the
 * stored PlayerCallback or reporting failure to that callback.
 */
package com.dalveren.liveplayersdk;

import com.dalveren.MMCPlayerSDKProvider;
import com.dalveren.addon.common.ResultFactory;
import com.dalveren.addon.dynamicfeatures.proto.PluginInstallListener;

public final class DynamicPluginCallback implements PluginInstallListener {
    public final String pluginName;
    public final PlayerCallback callback;

    public DynamicPluginCallback(String pluginName, PlayerCallback callback) {
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public final void onResult(ResultFactory resultFactory) {
        if (resultFactory.getStatus() == 0) {
            // Only the plugin named dfpluginlivetech leads to a load; a successful install under
            // any other name does nothing.
            if(pluginName.equals("dfpluginlivetech")) {
                ComponentProvider.loadLiveTech(callback);
            }
        } else {
            // Any non-zero status counts as failure; the callback must be an SdkLoadCallback,
            // because it is cast to one before onLoadFailed is called.
            if(callback != null){
                ((MMCPlayerSDKProvider.SdkLoadCallback) callback).onLoadFailed();
            }
        }
    }
}
