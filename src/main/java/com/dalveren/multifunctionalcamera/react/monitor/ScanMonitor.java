/*
 * Tracks one scan session: a ScanMetrics created at construction, a list of frame times used for
 * percentile queries, and an optional listener. recordFrame stamps the frame time and flags the
 * first scan in the process. finishScan marks the metrics as a success and notifies the listener.
 * percentile reads a copy of the frame times, so the stored order is left untouched.
 */
package com.dalveren.multifunctionalcamera.react.monitor;

import com.dalveren.app.infra.BuildConfig2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ScanMonitor {
    @NotNull
    public final ScanMetrics metrics;
    @NotNull
    public final ArrayList<Long> frameTimes;
    public final ScanMonitorListener listener;

    public final void finishScan() {
        ScanMetrics metrics = this.metrics;
        // Returns early when the metrics already report finished, so finishScan does not overwrite
        // an ended scan.
        if (metrics.isFinished()) {
            return;
        }

        metrics.setStatus(2);
        metrics.setEndTime(System.currentTimeMillis());
        metrics.setSuccess(true);
        ScanMonitorListener scanMonitorListener = this.listener;
        if (scanMonitorListener !=null){
            scanMonitorListener.onScanSuccess(metrics);
        }
    }

    public final void recordFrame() {
        ScanMetrics metrics = this.metrics;
        // Only the first scan in the process gets flagged
        if (!metrics.isFirstScan()) {
            // The static flag is process-wide, so only the first monitor to record a frame gets
            // its metrics marked as the first scan.
            if (!ScanGlobalState.firstScanRecorded) {
                metrics.setFirstScan(true);
                ScanGlobalState.firstScanRecorded = true;
            }
        }
        metrics.setFrameTime(System.currentTimeMillis());
    }

    /**
     * Ends the scan of that id, unless it has finished already, as one that found nothing, and
     * tells the listener.
     */
    public final void stopScan(String scanId) {
        if (metrics.isFinished() || !metrics.getScanId().equals(scanId)) {
            return;
        }
        metrics.setStatus(3);
        metrics.setEndTime(System.currentTimeMillis());
        metrics.setSuccess(false);
        if (listener != null) {
            listener.onScanFailure(metrics);
        }
    }

    public final long percentile(int percent) {
        Long value;
        found: {
            ArrayList<Long> frameTimes = this.frameTimes;

            try {
                if (frameTimes.isEmpty()) {
                    return -1L;
                }

                ArrayList tempTimes = new ArrayList();
                tempTimes.addAll(frameTimes);
                CollectionsKt.sort(tempTimes);
                // Nearest-rank index: ceil(percent / 100 * size) - 1; for example, 90 with 10
                // samples gives 9 - 1 = 8, and 0 gives -1.
                value = (Long) CollectionsKt.getOrNull(tempTimes, (int)Math.ceil(percent / 100.0D * tempTimes.size()) - 1);
                if (value != null) {
                    break found;
                }

                // When the lookup yields null, the first element of the copy is used instead.
                value = ((Number)tempTimes.get(0)).longValue();
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }

                // Any exception gives -1, the same result as an empty list.
                return -1L;
            }

            if (value != null) {
                return value;
            }
        }

        return value;
    }

    public ScanMonitor(ScanMonitorListener listener) {
        this.listener = listener;
        this.metrics = new ScanMetrics();
        // Starts empty, so percentile returns -1 until times are added.
        this.frameTimes = new ArrayList();
    }

}
