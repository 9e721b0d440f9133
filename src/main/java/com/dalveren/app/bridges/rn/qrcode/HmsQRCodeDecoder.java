/*
 * Decodes barcodes with the HMS Scan Kit from either live camera frames or still bitmaps and turns
 * the scan output into a BarcodeResult. Both decode paths take a timestamp before decoding, call
 * ScanUtil with their own lazily built options, and pass the scans to buildResult, which splits QR
 * codes from other barcodes. Any throwable during decoding is captured as a Kotlin Result failure
 * and returned to the caller as null. A decode that simply finds nothing yields an empty result
 * instead. Each options object is built once per decoder and reused across calls.
 */
package com.dalveren.app.bridges.rn.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;
import com.otaliastudios.cameraview.size.Size;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class HmsQRCodeDecoder {
    /**
     * Application context taken in the constructor and used for every ScanUtil call.
     */
    public final Context appContext;

    /**
     * Built on the first getFrameOptions call and reused afterwards; the analyzer options below
     * follow the same pattern.
     */
    @NotNull
    public final Lazy frameOptions$delegate = LazyKt.lazy(new FrameOptionsFactory());

    @NotNull
    public final Lazy analyzerOptions$delegate = LazyKt.lazy(new AnalyzerOptionsFactory());


    public HmsQRCodeDecoder(@NotNull Context context) {
        // Only the application context is kept, not the context that was passed in.
        this.appContext = (Context) context.getApplicationContext();
    }

    /**
     * Frame options allow several codes per frame and parsed results, with photo mode off, unlike
     * the bitmap options.
     */
    public static final HmsScanFrameOptions createFrameOptions() {
        return new HmsScanFrameOptions.Creator()
                .setMultiMode(true)
                .setParseResult(true)
                .setPhotoMode(false).create();
    }

    /**
     * Bitmap options restrict detection to the QR code scan type and turn photo mode on.
     */
    public static final HmsScanAnalyzerOptions createAnalyzerOptions() {
        return new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .setPhotoMode(true)
                .create();
    }

    public final HmsScanFrameOptions getFrameOptions() {
        return (HmsScanFrameOptions) this.frameOptions$delegate.getValue();
    }

    public final HmsScanAnalyzerOptions getAnalyzerOptions() {
        return (HmsScanAnalyzerOptions) this.analyzerOptions$delegate.getValue();
    }

    /**
     * Wraps the preview bytes as an NV21 YuvImage at the frame's width and height, so the byte
     * array must match that format and size. A null scan result becomes an empty BarcodeResult,
     * while a throw anywhere here returns null.
     */
    public final BarcodeResult decodeFrame(@NotNull FrameProcessor frame) {
        Object scanCatching;
        try {
            long timestamp = System.currentTimeMillis();
            byte[] bytes = frame.data;
            Size size = frame.size;
            YuvImage yuv = new YuvImage(bytes, ImageFormat.NV21, size.getWidth(), size.getHeight(), null);
            Context context = appContext;
            HmsScanFrame scanFrame = new HmsScanFrame(yuv);
            HmsScanResult result = ScanUtil.decode(context, scanFrame, getFrameOptions());
            scanCatching = buildResult(result != null ? result.getHmsScans() : null, timestamp);
        } catch (Throwable th) {
            scanCatching = ResultKt.createFailure(th);
        }
        return (BarcodeResult) (scanCatching instanceof Result.Failure ? null : scanCatching);
    }

    /**
     * Scan Kit is given an ARGB_8888 bitmap. Any other config, such as RGB_565, is first copied to
     * an immutable ARGB_8888 bitmap. Returns null only when decoding throws.
     */
    public final BarcodeResult decodeBitmap(@NotNull Bitmap bitmap) {
        Object scanCatching;
        try {
            long timestamp = System.currentTimeMillis();
            Context context = appContext;
            Bitmap bitmap2 = bitmap;
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                Object copyCatching;
                try {
                    // A failing copy is captured as a Result failure instead of propagating, so
                    // decoding still goes ahead.
                    copyCatching = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                } catch (Throwable th) {
                    copyCatching = ResultKt.createFailure(th);
                }
                Bitmap converted = (Bitmap) (copyCatching instanceof Result.Failure ? null : copyCatching);
                // Fall back to the original bitmap when the conversion fails
                if (converted != null) {
                    bitmap2 = converted;
                }
            }
            HmsScan[] result = ScanUtil.decodeWithBitmap(context, bitmap2, getAnalyzerOptions());
            scanCatching = buildResult(result, timestamp);
        } catch (Throwable th) {
            scanCatching = ResultKt.createFailure(th);
        }
        return (BarcodeResult) (scanCatching instanceof Result.Failure ? null : scanCatching);
    }

    /**
     * Skips null entries and entries whose originalValue is null or empty, then sorts the rest by
     * scan type. For example, [QR "abc", null, other "123", QR ""] gives qrCodes [abc] and
     * barcodes [123]. A null array gives two empty lists.
     */
    public final BarcodeResult buildResult(HmsScan[] scanCodes, long timestamp) {
        ArrayList qrCodes = new ArrayList();
        ArrayList barcodes = new ArrayList();
        if (scanCodes != null) {
            for (HmsScan code : scanCodes) {
                CharSequence value = code != null ? code.originalValue : null;
                if (value == null || value.length() == 0) {
                    // ignore
                } else if (code.scanType == HmsScan.QRCODE_SCAN_TYPE) {
                    qrCodes.add(value);
                } else {
                    barcodes.add(value);
                }
            }
        }
        // The stored timestamp is the one the caller took before decoding, not the time of this
        // call.
        return new BarcodeResult(qrCodes, barcodes, timestamp, 3, null, 0, 48, null);
    }
}
