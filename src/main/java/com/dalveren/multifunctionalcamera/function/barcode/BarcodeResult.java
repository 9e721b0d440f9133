/*
 * What a barcode extractor reads in one camera frame: the QR codes and the other codes, each as its
 * value. The extractors build it in the defaulted-arguments form (the mask and marker): a set bit i
 * leaves argument i to its default, for the two lists no codes. The frame's time, the extractor's
 * number and the last two arguments are not kept, as nothing reads them.
 */
package com.dalveren.multifunctionalcamera.function.barcode;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BarcodeResult {
    public final List<String> qrCodes;
    public final List<String> barcodes;

    public BarcodeResult(List<String> qrCodes, List<String> barcodes, long timestamp, int extractor,
            Object extra, int extraFlags, int mask, DefaultConstructorMarker marker) {
        this.qrCodes = (mask & 1) != 0 ? Collections.emptyList() : qrCodes;
        this.barcodes = (mask & 2) != 0 ? Collections.emptyList() : barcodes;
    }
}
