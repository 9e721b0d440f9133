package com.dalveren.live.livestreaming.feature.mediaeffect;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.live.pub.SSZLiveMediaSdk;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectBridge;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectEngineManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraController;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

/** The live pages' media effects (beauty, filters, stickers): one for the process. */
public final class MediaEffectManager {

    private static final MediaEffectManager INSTANCE = new MediaEffectManager();

    /** The media SDK's effect engine, once the host's camera page has created it; null before. */
    public Object effectEngine;

    /** The live pages' effect SDK, made by the host's page when it sets its effects up. */
    public SSZLiveMediaSdk liveSdk;
    /** The bridge to the effect engine of the pushed video, while the host's page has one. */
    public SSZMediaEffectBridge effectBridge;
    /** The magic selected when the engine went away, to apply again with the next engine. */
    public SSZMediaMagicEffectEntity selectedEffect;
    /** Runs the effect work that must wait (a sticker applied after the panel settles). */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public int previewMode;
    public int cameraFacing;
    public int frameRate;
    public int rotation;
    public int orientation;
    public float density;
    public String currentEffectId = "";
    public float stickerTranslationZ;

    private int state;
    private String region;
    private CameraController cameraContext;
    private boolean mirrorEnabled;
    private SSZMediaStickerPanelManager stickerPanelManager;

    private MediaEffectManager() {
    }

    public static MediaEffectManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The country whose effects are loaded. */
    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountryCode(String countryCode) {
        this.region = countryCode;
    }

    public void setCameraContext(CameraController cameraContext) {
        this.cameraContext = cameraContext;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    /** Loads the effects' resources of the region into the SDK, once it is made. */
    public void refresh() {
        if (liveSdk != null) {
            liveSdk.getResourceLoader().prepare();
        }
    }

    /** Drops the effect engine of the pushed video; the next camera makes a new one. */
    public void resetEngine() {
        if (effectBridge != null) {
            effectBridge.engineManager = null;
        }
    }

    public SSZMediaEffectEngineManager getEngineManager() {
        return effectBridge != null ? effectBridge.engineManager : null;
    }

    public SSZMediaStickerPanelManager getStickerPanelManager() {
        return stickerPanelManager;
    }

    public SSZMediaPanelManager getMagicPanelManager() {
        return liveSdk != null ? liveSdk.getMagicPanelManager() : null;
    }

    public SSZMediaPanelManager getMagicPanel() {
        return getMagicPanelManager();
    }

    public SSZMediaPanelManager getBeautyPanelManager() {
        return liveSdk != null ? liveSdk.beautyPanelManager : null;
    }

    public SSZMediaPanelManager getBeautyPanel() {
        return getBeautyPanelManager();
    }

    /** The compose panel, which holds the filters. */
    public SSZMediaPanelManager getFilterPanel() {
        return liveSdk != null ? liveSdk.getComposePanelManager() : null;
    }

    /** The green screen panel, once the SDK has set it up. */
    public SSZMediaPanelManager getGreenScreenPanelManager() {
        return liveSdk != null ? liveSdk.getGreenScreenPanelManager() : null;
    }

    /** Whether the green screen can be used: its panel is set up and its config leaves it on. */
    public boolean isGreenScreenAvailable() {
        SSZMediaPanelManager manager = getGreenScreenPanelManager();
        if (manager == null || !(manager.logicBridge instanceof LiveLogicBridge)) {
            return false;
        }
        LiveLogicBridge bridge = (LiveLogicBridge) manager.logicBridge;
        return bridge.greenScreenHolder != null && bridge.greenScreenHolder.controller != null
                && bridge.greenScreenHolder.controller.enabled;
    }
}
