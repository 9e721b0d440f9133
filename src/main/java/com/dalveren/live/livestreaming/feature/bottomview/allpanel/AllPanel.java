package com.dalveren.live.livestreaming.feature.bottomview.allpanel;

import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.bottomview.FeatureListPanel;

/** The all-tools panel of the bottom bar: every feature of the room; isAnchor when the host opened it. */
public class AllPanel extends FeatureListPanel {
    public boolean isAnchor;

    @Override
    protected void onItemClick(BottomFeatureItem item) {
        super.onItemClick(item);
        if (listener != null) {
            listener.onBottomItemsChanged();
        }
    }
}
