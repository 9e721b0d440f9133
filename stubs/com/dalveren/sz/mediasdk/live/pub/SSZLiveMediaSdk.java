/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the effect SDK of the live pages: its engine bridge, resources and panels. It sets up a panel's manager on the bridge and keeps the panel's logic and callback; no panel view is drawn and no effect is rendered. */
package com.dalveren.sz.mediasdk.live.pub;

import com.dalveren.sz.mediasdk.live.pub.config.ComposePanelConfig;
import com.dalveren.sz.mediasdk.live.pub.config.MagicPanelConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.ComposePanelLogic;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.MagicPanelLogic;

public class SSZLiveMediaSdk {
    public LiveLogicBridge logicBridge;
    public SSZMediaEffectResourceManager resourceManager;
    public SSZMediaPanelManager beautyPanelManager;
    private com.dalveren.sz.mediasdk.live.pub.callback.EffectStatusCallback effectListener;
    private SSZMediaPanelManager composePanelManager;
    private SSZMediaPanelManager magicPanelManager;
    private final SSZMediaResourceLoader resourceLoader = new SSZMediaResourceLoader();
    private MagicPanelConfig magicPanelConfig;
    private ComposePanelConfig composePanelConfig;

    public SSZMediaResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void setUpComposePanel(ComposePanelConfig config) {
        composePanelConfig = config;
        composePanelManager = new SSZMediaPanelManager();
        composePanelManager.logicBridge = logicBridge;
        if (logicBridge != null) {
            logicBridge.composePanelLogic = new ComposePanelLogic();
        }
    }

    public SSZMediaPanelManager getComposePanelManager() {
        return composePanelManager;
    }

    public void setUpMagicPanel(MagicPanelConfig config) {
        magicPanelConfig = config;
        magicPanelManager = new SSZMediaPanelManager();
        magicPanelManager.logicBridge = logicBridge;
        if (logicBridge != null) {
            logicBridge.magicPanelLogic = new MagicPanelLogic();
        }
    }

    public SSZMediaPanelManager getMagicPanelManager() {
        return magicPanelManager;
    }

    public void setEffectListener(com.dalveren.sz.mediasdk.live.pub.callback.EffectStatusCallback listener) {
        effectListener = listener;
    }

    /** The green screen panel's manager: the first commit sets no green screen panel up, so none. */
    public SSZMediaPanelManager getGreenScreenPanelManager() {
        return null;
    }
}
