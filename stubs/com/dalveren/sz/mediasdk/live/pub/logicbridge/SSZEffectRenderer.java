/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the engine's renderer of effects on the video frames; no engine runs here, so it draws nothing. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

public class SSZEffectRenderer {
    private boolean released;

    public void release() {
        released = true;
    }
}
