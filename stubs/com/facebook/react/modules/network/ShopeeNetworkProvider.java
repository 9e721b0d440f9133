// Stand-in for React Native's network module, which no registry serves: the called members only.
package com.facebook.react.modules.network;

public final class ShopeeNetworkProvider {
    private static final SHPNetworkConfig CONFIG = new SHPNetworkConfig();

    private ShopeeNetworkProvider() {
    }

    /** The settings that the React Native network module sends requests with. */
    public static SHPNetworkConfig getSHPNetworkConfig() {
        return CONFIG;
    }

    public static final class SHPNetworkConfig {
        public boolean enabledRequestTempBody;
        public boolean enabledRNExtraHeaders;
        public String sessionID;
    }
}
