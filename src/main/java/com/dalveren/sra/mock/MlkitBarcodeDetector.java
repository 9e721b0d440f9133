/*
 * Decodes barcodes from one camera frame with ML Kit and splits their text into QR codes and all
 * other formats. extract wraps the frame bytes as an NV21 InputImage and blocks on the scanner
 * task with Tasks.await, which throws if called on the main thread, so extract must run on a
 * background thread. The scan results become a BarcodeResult. Any throwable raised while scanning
 * or sorting is caught, and a fixed empty BarcodeResult is returned instead. The single scanner
 * built in the constructor is reused for every frame.
 */
package com.dalveren.sra.mock;

import android.graphics.ImageFormat;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import com.dalveren.multifunctionalcamera.DetectionConfig;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeExtractor;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;

public final class MlkitBarcodeDetector implements BarcodeExtractor {

    /**
     * One client is created per detector and shared by every extract call.
     */
    @NotNull
    public final BarcodeScanner scanner;

    public MlkitBarcodeDetector() {
        BarcodeScannerOptions.Builder builder = new BarcodeScannerOptions.Builder();
        builder.setBarcodeFormats(0);
        this.scanner = BarcodeScanning.getClient(builder.build());
    }

    @Override
    @NotNull
    public BarcodeResult extract(@NotNull FrameData frameData, DetectionConfig detectionConfig) {
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // Taken before the scan starts, so the stored time marks when the frame was submitted
            // rather than when decoding finished.
            long currentTimeMillis = System.currentTimeMillis();
            // Width, height and rotation come straight from the frame; the bytes are assumed to be
            // NV21, and other layouts will decode wrongly or throw.
            List<Barcode> list = Tasks.await(
                    this.scanner.process(InputImage.fromByteArray(frameData.data, frameData.size.getWidth(), frameData.size.getHeight(),
                            frameData.rotation, ImageFormat.NV21)));
            ArrayList qrCodes = new ArrayList();
            ArrayList otherCodes = new ArrayList();
            for (Barcode barcode : list) {
                String rawValue = barcode.getRawValue();
                // A null raw value becomes empty so the blank check below drops it, just like
                // whitespace-only text.
                if (rawValue == null) {
                    rawValue = "";
                }
                if (!StringsKt.isBlank(rawValue)) {
                    int format = barcode.getFormat();
                    // Only format 0 is changed, to -1; for example a barcode reporting 0 ends up
                    // as -1, fails the 256 test and lands in otherCodes.
                    if (format <= 4096) {
                        if (format == 0) {
                            format = -1;
                        }
                    }
                    // 256 is the QR code format
                    if (format == 256) {
                        qrCodes.add(rawValue);
                    } else {
                        otherCodes.add(rawValue);
                    }
                }
            }
            result = new BarcodeResult(qrCodes, otherCodes, currentTimeMillis, 1, null, 0, 48, null);
        } catch (Throwable throwable) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(throwable);
        }
        // Built on every call, but returned only when the try block failed; on success the scanned
        // result is returned.
        BarcodeResult emptyResult = new BarcodeResult(null, null, 0L, 0, null, 0, 63, null);
        return (BarcodeResult) (result instanceof kotlin.Result.Failure ? emptyResult : result);
    }
}
