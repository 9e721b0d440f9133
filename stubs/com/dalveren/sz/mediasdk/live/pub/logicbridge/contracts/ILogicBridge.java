/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the engine bridge as the SDK's panels see it. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

public interface ILogicBridge {
    /** Drops the magic effect selected. */
    void unselectMagic();
}
