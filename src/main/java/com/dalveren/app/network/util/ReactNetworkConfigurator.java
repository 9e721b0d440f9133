/*
 * Copies two stability flags and a per-process session ID into the network config of two React
 * Native network providers that live in different packages, so both get the same values.
 */
package com.dalveren.app.network.util;

import com.facebook.react.modules.network.ShopeeNetworkProvider;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import java.util.UUID;

public class ReactNetworkConfigurator {

    /**
     * Created once when the class loads, so every call and both providers share one ID for the
     * life of the process.
     */
    public static final String sessionId = UUID.randomUUID().toString();

    public static void applyNetworkConfig() {
        // Both flags default to false when the config has no value. Each assignment calls
        // getBoolean again instead of reusing the first result.
        ShopeeNetworkProvider.getSHPNetworkConfig().enabledRequestTempBody = StabilityConfigHolder.getInstance().getBoolean("", null, "c0b848df13a31dc7b6883775e04b8de8465c70698f901fd61632105c0430e0ae", false);
        ShopeeNetworkProvider.getSHPNetworkConfig().enabledRNExtraHeaders =StabilityConfigHolder.getInstance().getBoolean("", null, "b62cf1a944f530fa1a6112d7b20a951c050e110c20b8e4b4e80ca9e4a0962e9d", false);
        ShopeeNetworkProvider.getSHPNetworkConfig().sessionID = sessionId;

        com.facebook.shopee.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().enabledRequestTempBody = StabilityConfigHolder.getInstance().getBoolean("", null, "c0b848df13a31dc7b6883775e04b8de8465c70698f901fd61632105c0430e0ae", false);
        com.facebook.shopee.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().enabledRNExtraHeaders =StabilityConfigHolder.getInstance().getBoolean("", null, "b62cf1a944f530fa1a6112d7b20a951c050e110c20b8e4b4e80ca9e4a0962e9d", false);
        com.facebook.shopee.react.modules.network.ShopeeNetworkProvider.getSHPNetworkConfig().sessionID = sessionId;
    }
}
