package com.dalveren.live.livestreaming.feature.indicator.impl;

/** What an indicator shows its tabs with. */
public interface IndicatorNavigator {
}
