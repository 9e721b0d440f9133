package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.live.livestreaming.feature.quality.LiveQualityPanel;
import com.dalveren.live.livestreaming.feature.quality.entity.QualityItem;

/** Keeps the quality the host picked in the quality panel, so the panel reopens on it. */
final class QualitySwitchListener implements LiveQualityPanel.Listener {
    private final LivePageBottomView view;

    QualitySwitchListener(LivePageBottomView view) {
        this.view = view;
    }

    @Override
    public void onQualitySelected(QualityItem item) {
        view.qualityLevelId = item.levelId;
    }
}
