/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the effect SDK's resources, reached through the engine bridge. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;

public class SSZMediaEffectResourceManager {
    public SSZLogicBridge logicBridge;
}
