package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity;
import com.google.gson.JsonObject;

/** The host's live screen as its views see it: camera state, preview, panels and highlights. */
public interface AnchorView {
    void initView();

    boolean isFrontCamera();

    boolean isMirrored();

    boolean isPreviewAllowed();

    /** Distance in px from the top of the screen to below the title bar, where the preview starts. */
    int getPreviewOffset();

    void selectPanel(int type);

    String getUniqueId();

    void showHighlight(HighLightEntity entity);

    void onInfoViewReady();

    /** Height in px of the panels the bottom bar opens (auction, polling settings). */
    int getPanelHeight();

    /** Opens an RN page of the live pages over this screen with its params. */
    void openRnPage(String path, JsonObject params);

    /** Starts a co-stream (video or audio call) with a viewer. */
    void startCoStream(CoStreamMode type);

    /** The bottom bar is opening the item bag. */
    void onOpenItemBag();
}
