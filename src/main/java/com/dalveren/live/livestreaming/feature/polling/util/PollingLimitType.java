package com.dalveren.live.livestreaming.feature.polling.util;

/** How a poll ends: after its countdown, or when the host ends it. */
public enum PollingLimitType {
    TIME_LIMITED,
    UNLIMITED
}
