/*
 * Supplies camera-frame scan options from HmsQRCodeDecoder.createFrameOptions to a Kotlin Lazy,
 * which calls it on first access.
 */
package com.dalveren.app.bridges.rn.qrcode;

import com.huawei.hms.ml.scan.HmsScanFrameOptions;

import kotlin.jvm.functions.Function0;

public final class FrameOptionsFactory implements Function0<HmsScanFrameOptions> {
    @Override
    public final HmsScanFrameOptions invoke() {
        return HmsQRCodeDecoder.createFrameOptions();
    }
}
