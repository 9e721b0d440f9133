package com.dalveren.live.livestreaming.feature.polling;

/** The host screen's polling feature, handed out to its views (the polling settings controller). */
public interface PollingFeature {
}
