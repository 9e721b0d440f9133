/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the engine's side of the magic panel: the effect selected in it. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.pub.entity.SSZEffectEntity;

public class SSZMagicPanelBridge {
    private SSZEffectEntity selected;

    public void select(SSZEffectEntity effect) {
        selected = effect;
    }

    public SSZEffectEntity getSelected() {
        return selected;
    }
}
