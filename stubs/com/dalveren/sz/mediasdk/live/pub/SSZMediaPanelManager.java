/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a panel of the effect SDK (magic, filter, transition, beauty, compose...): its bridge to the engine and whether it shows. No panel view is drawn here. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZLogicBridge;

public class SSZMediaPanelManager {
    public SSZLogicBridge logicBridge;
    private boolean prepared;
    private boolean showing;

    public void prepare() {
        prepared = true;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
