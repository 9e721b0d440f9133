/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the bridge to the effect engine: it makes the engine's renderer and frees its resources; no engine runs here. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

public class SSZLogicBridge extends LogicBridge {
    public SSZMagicPanelBridge magicPanel = new SSZMagicPanelBridge();
    public SSZEffectRenderer effectRenderer;

    public void initEngine() {
        if (effectRenderer == null) {
            effectRenderer = new SSZEffectRenderer();
        }
    }

    public void releaseResources() {
        magicPanel.select(null);
    }
}
