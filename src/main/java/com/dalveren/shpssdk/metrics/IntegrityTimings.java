package com.dalveren.shpssdk.metrics;

/** How long the last Play Integrity provider and token requests took, in milliseconds. */
public final class IntegrityTimings {
    private static volatile long prepareDurationMs = -1;
    private static volatile long tokenDurationMs = -1;

    private IntegrityTimings() {
    }

    public static void recordPrepareDuration(long ms) {
        prepareDurationMs = ms;
    }

    public static void recordTokenDuration(long ms) {
        tokenDurationMs = ms;
    }
}
