/*
 * Supplies QR-only still-image analyzer options from HmsQRCodeDecoder.createAnalyzerOptions to a
 * Kotlin Lazy, which builds them on first use.
 */
package com.dalveren.app.bridges.rn.qrcode;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import kotlin.jvm.functions.Function0;

public final class AnalyzerOptionsFactory implements Function0<HmsScanAnalyzerOptions> {
    @Override
    public final HmsScanAnalyzerOptions invoke() {
        return HmsQRCodeDecoder.createAnalyzerOptions();
    }
}
