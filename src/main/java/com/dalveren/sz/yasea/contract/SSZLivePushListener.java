package com.dalveren.sz.yasea.contract;

import android.os.Bundle;

import java.util.Map;

/**
 * Hears the push events of a live publisher: a numbered event and its parameters, and the
 * statistics it reports (network status every two seconds, tracking data, QoS, SRT and QUIC
 * figures, script runs). A listener hears those it overrides.
 */
public interface SSZLivePushListener {
    void onPushEvent(int event, Bundle param);

    default void onNetStatus(Bundle status) {
    }

    default void onTrackingData(Map<String, Object> data) {
    }

    default void onQosStatistics(Bundle status) {
    }

    default void onQosVideoQualityChange(int quality, boolean isLowestRate) {
    }

    default void onSrtNetStatus(Bundle status) {
    }

    default void onQuicTraceStats(Bundle status) {
    }

    default void onJSSatus(Bundle status) {
    }
}
