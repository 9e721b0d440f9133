/*
 * Saves a finished scan's metrics and then reports them, meant to run as a Runnable. When dumping
 * is on and at least one record exists, the metrics are serialized to JSON and written to
 * "scan.metrics" inside the image-collect folder. Any failure while writing is swallowed.
 * Reporting then goes to ScanMetricsReporter whether or not the write worked.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.QrScanConfig;
import com.dalveren.app.bridges.rn.qrcode.collectimages.ScanImageCollector;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.multifunctionalcamera.react.monitor.MetricsDumpState;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics;
import com.dalveren.sdk.util.JsonSerializer;

import java.io.File;

import kotlin.text.Charsets;

public final class MetricsSaveTask implements Runnable {
    public final ScanMetrics metrics;

    public MetricsSaveTask(ScanMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        ScanMetrics metrics = this.metrics;
        // Write the metrics as JSON into the collect folder when dumping is enabled
        if (metrics.isDumpEnabled() && metrics.getRecords().size() > 0) {
            // The flag is set before the write is tried, so it stays true even when the write
            // throws.
            MetricsDumpState.dumped = true;
            try {
                File metricsFile = new File(ScanImageCollector.INSTANCE.getCollectPath() + File.separator + "scan.metrics");
                String jsonString = JsonSerializer.instance.toJson(metrics);

                org.apache.commons.io.c.k(metricsFile, jsonString, Charsets.UTF_8, false);
            } catch (Throwable throwable) {
                // Stack traces are printed only when FOR_PUBLIC is false; otherwise the error is
                // silently dropped.
                if (!BuildConfig2.FOR_PUBLIC) {
                    throwable.printStackTrace();
                }
            }
        }

        // Metrics from a non-scanner source are always reported; scanner metrics only while
        // QrScanConfig still has a current scanner.
        if (!metrics.isFromScanner() || QrScanConfig.INSTANCE.getCurrentScanner() != null) {
            ScanMetricsReporter.instance.reportMetrics(metrics);
        }
    }
}
