// Stand-in for the second React Native's network module, which no registry serves: the called members only.
package com.facebook.shopee.react.modules.network;

import com.facebook.react.modules.network.ShopeeNetworkProvider.SHPNetworkConfig;

public final class ShopeeNetworkProvider {
    private static final SHPNetworkConfig CONFIG = new SHPNetworkConfig();

    private ShopeeNetworkProvider() {
    }

    /** The settings that this React Native's network module sends requests with. */
    public static SHPNetworkConfig getSHPNetworkConfig() {
        return CONFIG;
    }
}
