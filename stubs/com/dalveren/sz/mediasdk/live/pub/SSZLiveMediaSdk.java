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
    public com.dalveren.sz.mediasdk.live.pub.callback.EffectStatusCallback effectListener;
    private SSZMediaPanelManager composePanelManager;
    private SSZMediaPanelManager magicPanelManager;
    private SSZMediaPanelManager greenScreenPanelManager;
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

    /** Sets the green screen panel up in its container (where its panel is added) for a scene. */
    public void setUpGreenScreenPanel(android.view.ViewGroup container, String sceneId) {
        greenScreenPanelManager = new SSZMediaPanelManager();
        greenScreenPanelManager.logicBridge = logicBridge;
        if (logicBridge != null) {
            com.dalveren.sz.mediasdk.live.greenscreen.SSZGreenScreenController.Config config =
                    new com.dalveren.sz.mediasdk.live.greenscreen.SSZGreenScreenController.Config();
            config.businessId = logicBridge.config != null ? logicBridge.config.businessId : null;
            config.sceneId = sceneId;
            config.logicBridge = logicBridge;
            logicBridge.greenScreenHolder = new com.dalveren.sz.mediasdk.live.pub.logicbridge.GreenScreenPanelHolder();
            logicBridge.greenScreenHolder.controller =
                    new com.dalveren.sz.mediasdk.live.greenscreen.SSZGreenScreenController(container, config);
        }
    }

    public SSZMediaPanelManager getGreenScreenPanelManager() {
        return greenScreenPanelManager;
    }
}
