package com.dalveren.live.livestreaming.feature.mediaeffect;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.os.Looper;

import com.dalveren.sz.mediasdk.live.pub.SSZLiveMediaSdk;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectBridge;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaEffectEngineManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaPanelManager;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.LiveLogicBridge;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraController;
import com.dalveren.live.livestreaming.feature.floatwindow.player.StickerEditCallback;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TextEffectView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TransparentFrameLayout;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.load.StickerDataProvider;
import com.dalveren.sz.mediasdk.load.TextEffectDataProvider;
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
    /** How many text stickers and picture stickers the host can put on the video. */
    public int maxTextCount = 3;
    public int maxStickerCount = 5;
    /** The sticker area over the video, in pixels. */
    public int areaWidth;
    public int areaHeight;
    /** 1 in the preview, 2 while live. */
    public int mode;
    public int scene;
    /** The media SDK's helper of the effect panel's permission requests, while a panel is open. */
    public Object effectHelper;
    /** The SDK panels beside the beauty, magic, filter and sticker ones, when the SDK has them. */
    public SSZMediaPanelManager mediaPanel;
    public SSZMediaPanelManager transitionPanel;
    public SSZMediaPanelManager downloadPanel;
    public SSZMediaPanelManager animationPanel;
    public SSZMediaPanelManager makeupPanel;
    /** The sticker views and the sticker edit's callback, once set up. */
    public FrameLayout stickerView;
    public TextEffectView textEffectView;
    public StickerEditCallback stickerEditCallback;
    public String businessId;
    /** The view that previews the mid effect and its listeners. */
    public View midEffectView;
    public MidEffectSizeListener midEffectSizeListener;
    public MidEffectKeyListener midEffectKeyListener;

    /** Told the size of the mid effect's preview. */
    public interface MidEffectSizeListener {
        void onSizeChanged(int width, int height);
    }

    /** Told the key of the mid effect applied. */
    public interface MidEffectKeyListener {
        void onEffectApplied(String effectKey);
    }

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

    public SSZMediaPanelManager getMediaPanel() {
        return mediaPanel;
    }

    public SSZMediaPanelManager getTransitionPanel() {
        return transitionPanel;
    }

    public SSZMediaPanelManager getDownloadPanel() {
        return downloadPanel;
    }

    public SSZMediaPanelManager getAnimationPanel() {
        return animationPanel;
    }

    public SSZMediaPanelManager getMakeupPanel() {
        return makeupPanel;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /** The mid effect (a preview of the effect beside the video) needs the SDK. */
    public boolean isMidEffectSupported() {
        return liveSdk != null;
    }

    /** Mirroring the pushed video needs the SDK. */
    public boolean isMirrorSupported() {
        return liveSdk != null;
    }

    /** Opens the effect panel for the host, in the preview or live. */
    public void showEffectPanel(Activity activity, ShopeeSdk.UserInfo user, boolean inPreview) {
        SSZMediaPanelManager panel = getFilterPanel();
        if (panel != null) {
            panel.show();
        }
    }

    /** The stickers go back into this container after editing. */
    public void attachStickerView(FrameLayout container) {
        stickerView = container;
    }

    /** Sets up the text and picture stickers over the video, with the providers of their data. */
    public void setUpTextSticker(TextEffectView textView, TransparentFrameLayout layout, TextEffectDataProvider textProvider,
            StickerEditCallback editCallback, StickerDataProvider stickerProvider, String businessId, boolean enabled) {
        if (!enabled) {
            return;
        }
        textEffectView = textView;
        stickerEditCallback = editCallback;
        this.businessId = businessId;
    }

    /** A tap on the sticker layer ends the editing of the sticker in hand. */
    public void onStickerLayoutClick() {
        if (textEffectView != null) {
            textEffectView.hideDeleteView();
        }
        SSZMediaStickerPanelManager panel = getStickerPanelManager();
        if (panel != null && panel.isShowing()) {
            panel.hide();
        }
    }

    /** Sets up the mid effect's preview view and its listeners. */
    public void setUpMidEffect(View view, String businessId, MidEffectSizeListener sizeListener, MidEffectKeyListener keyListener) {
        midEffectView = view;
        this.businessId = businessId;
        midEffectSizeListener = sizeListener;
        midEffectKeyListener = keyListener;
    }

    /** Marks the selected magic as the effect in use again once the push runs with an engine. */
    public void restoreEffects(Activity activity, long elapsedTime) {
        if (selectedEffect != null && effectBridge != null && effectBridge.engineManager != null) {
            currentEffectId = selectedEffect.getMagicId();
        }
    }

    /** The live page is gone: the panels, stickers and SDK are let go. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        stickerView = null;
        textEffectView = null;
        stickerEditCallback = null;
        midEffectView = null;
        midEffectSizeListener = null;
        midEffectKeyListener = null;
        effectHelper = null;
        liveSdk = null;
        effectBridge = null;
    }

    /** The beauty panel opened: the region's beauty resources are loaded again. */
    public void refreshBeauty(android.content.Context context, String region, boolean inPreview) {
        setRegion(region);
        refresh();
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
