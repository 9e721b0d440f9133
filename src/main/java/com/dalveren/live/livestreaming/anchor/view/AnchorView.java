package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity;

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
}
