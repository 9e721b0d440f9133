/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the effect engine of one video source: its bridge and the listener of its rendering. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;

public class SSZMediaEffectEngineManager {
    public final int sourceType;
    public SSZLogicBridge logicBridge;
    public Object listener;

    public SSZMediaEffectEngineManager(int sourceType) {
        this.sourceType = sourceType;
    }
}
