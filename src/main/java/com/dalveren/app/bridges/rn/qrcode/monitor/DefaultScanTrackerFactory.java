/*
 * A shared factory that decides whether scanner monitoring is on for a URL and gives each
 * monitored scan its own MetricsScanTracker. The URL it reports comes from the configured scan
 * URL.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.QrScanConfig;
import com.dalveren.app.bridges.rn.qrcode.api.ScanTracker;
import com.dalveren.app.bridges.rn.qrcode.api.ScanTrackerFactory;

import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

public final class DefaultScanTrackerFactory implements ScanTrackerFactory {

    @NotNull
    public static final DefaultScanTrackerFactory INSTANCE = new DefaultScanTrackerFactory();

    @Override
    @NotNull
    public String getUrl() {
        // The configured scan URL is passed through d0.F0 with '?' as the delimiter.
        return d0.F0(QrScanConfig.INSTANCE.getScanUrl(), '?', null, 2, null);
    }

    @Override
    public boolean isEnabled(@NotNull String url) {
        // The check always uses the SCANNER source, so only scanner-side monitoring settings
        // decide the result.
        return QrScanConfig.INSTANCE.isMonitorEnabled(QrScanConfig.ScanSource.SCANNER, url);
    }

    @Override
    @NotNull
    public ScanTracker createTracker(@NotNull String url) {
        return new MetricsScanTracker(url);
    }
}
