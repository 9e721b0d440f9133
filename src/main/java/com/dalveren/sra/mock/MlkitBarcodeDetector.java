package com.dalveren.sra.mock;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.e0;

import org.jetbrains.annotations.NotNull;

import com.dalveren.multifunctionalcamera.DetectionConfig;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeExtractor;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;

/**
 * BarcodeExtractor backed by an ML Kit scanner. It splits decoded values into QR and non-QR lists
 * and turns any failure into an empty result.
 */
public final class MlkitBarcodeDetector implements BarcodeExtractor {

    @NotNull
    public final com.google.mlkit.vision.barcode.a scanner;

    public MlkitBarcodeDetector() {
        com.google.mlkit.vision.barcode.b.a builder = new com.google.mlkit.vision.barcode.b.a();
        builder.a(0);
        this.scanner = com.google.mlkit.vision.barcode.c.a(new com.google.mlkit.vision.barcode.b(builder.a, false,
                builder.b, null, null));
    }

    @Override
    @NotNull
    public BarcodeResult extract(@NotNull FrameData frameData, DetectionConfig detectionConfig) {
        Object result;
        try {
            kotlin.s.a companion = kotlin.s.b;
            // Timestamp is taken before detection, so it marks when the frame was submitted, not
            // when decoding finished.
            long currentTimeMillis = System.currentTimeMillis();
            // 17 is the NV21 image format
            List<com.google.mlkit.vision.barcode.common.a> list = (List<com.google.mlkit.vision.barcode.common.a>) Tasks.await(
                    this.scanner.q0(com.google.mlkit.vision.common.a.a(frameData.data, frameData.size.a, frameData.size.b,
                            frameData.rotation, 17)));
            ArrayList qrCodes = new ArrayList();
            ArrayList otherCodes = new ArrayList();
            for (com.google.mlkit.vision.barcode.common.a barcode : list) {
                String rawValue = barcode.a.c();
                if (rawValue == null) {
                    rawValue = "";
                }
                // Entries with no usable raw value are dropped rather than added as empty codes.
                if (!e0.S(rawValue)) {
                    int format = barcode.a.getFormat();
                    if (format <= 4096) {
                        if (format == 0) {
                            format = -1;
                        }
                    }
                    // 256 is the QR code format
                    if (format == 256) {
                        qrCodes.add(rawValue);
                    } else {
                        // Every format other than QR, including unknown ones, goes into this list.
                        otherCodes.add(rawValue);
                    }
                }
            }
            result = new BarcodeResult(qrCodes, otherCodes, currentTimeMillis, 1, null, 0, 48, null);
        } catch (Throwable throwable) {
            kotlin.s.a companion = kotlin.s.b;
            result = kotlin.t.a(throwable);
        }
        kotlin.s.b(result);
        BarcodeResult emptyResult = new BarcodeResult(null, null, 0L, 0, null, 0, 63, null);
        // Failures return the same empty result as a frame with no barcodes, so callers cannot
        // tell the two apart.
        return (BarcodeResult) (result instanceof kotlin.s.b ? emptyResult : result);
    }
}
