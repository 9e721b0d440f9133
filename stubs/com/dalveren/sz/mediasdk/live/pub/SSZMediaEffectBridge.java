/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the effect SDK's bridge: the engine bridge, its engine and its resources. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;

public class SSZMediaEffectBridge {
    public SSZLogicBridge logicBridge;
    public SSZMediaEffectEngineManager engineManager;
    private final SSZMediaEffectResourceManager resourceManager = new SSZMediaEffectResourceManager();

    public SSZMediaEffectBridge(SSZLogicBridge logicBridge) {
        this.logicBridge = logicBridge;
        resourceManager.logicBridge = logicBridge;
    }

    public SSZMediaEffectResourceManager getResourceManager() {
        return resourceManager;
    }
}
