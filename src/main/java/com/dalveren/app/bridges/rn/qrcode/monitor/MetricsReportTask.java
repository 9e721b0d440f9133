/*
 * A Runnable that hands one ScanMetrics object to ScanMetricsReporter when run, so a caller can
 * push reporting onto an executor thread.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics;

public final class MetricsReportTask implements Runnable {
    public final ScanMetrics metrics;

    public MetricsReportTask(ScanMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        ScanMetricsReporter.instance.reportMetrics(metrics);
    }
}
