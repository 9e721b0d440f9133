package com.dalveren.live.livestreaming.feature.bottomview.morepanel;

import com.dalveren.live.livestreaming.feature.bottomview.FeatureListPanel;

/** The preview's more menu: the features that did not fit in the bar. */
public class MorePanel extends FeatureListPanel {
}
