/*
 * Callbacks for scan monitoring: frame start and end hooks receive the frame processor and the
 * shared metrics, and the outcome hooks receive the metrics.
 */
package com.dalveren.multifunctionalcamera.react.monitor;

import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor;

import org.jetbrains.annotations.NotNull;

public interface ScanMonitorListener {
    void onFrameEnd(@NotNull FrameProcessor processor,@NotNull ScanMetrics metrics);
    void onFrameStart(@NotNull FrameProcessor processor ,@NotNull ScanMetrics metrics);
    void onScanSuccess(@NotNull ScanMetrics metrics);
    /**
     * Unlike the other hooks, the failure metrics are not marked non-null.
     */
    void onScanFailure(ScanMetrics metrics);
}
