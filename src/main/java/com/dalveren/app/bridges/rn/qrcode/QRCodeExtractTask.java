/*
 * Loads the image named by a QR extractor request, decodes QR codes from it through a
 * QRCodeDecoder, resolves the React Native promise with the codes or an error, and reports timing
 * and outcome to the decoder's monitor listener. The run is one linear pass. It loads the bitmap,
 * decodes it, may retry on a scaled-down reload, answers the promise, then fills ScanMetrics and
 * hands it to the listener. Because the promise is answered before the metrics are finished, a
 * failure in metrics or listener code cannot change the caller's response. The task reads the
 * image loader, context, compression switch and listener from the decoder.
 */
package com.dalveren.app.bridges.rn.qrcode;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.commonbiz.baseui.manager.ImageManager;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.splogger.LogTag;
import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitorListener;
import com.dalveren.react.sdk.bridge.modules.base.PromiseWrapper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class QRCodeExtractTask implements Runnable {
    public final QRCodeExtractorRequest request;
    public final QRCodeDecoder decoder;
    public final PromiseWrapper responder;
    /**
     * Source label passed to QrScanConfig.helper.buildDetail when the metrics detail is built.
     */
    public final String sourceTag;
    /**
     * Passed unchanged to every decodeBitmap call, including the retry on a scaled image.
     */
    public final boolean compressOversized;

    public QRCodeExtractTask(
            QRCodeExtractorRequest req,
            QRCodeDecoder decoder,
            boolean compressOversized,
            PromiseWrapper responder,
            String sourceTag) {
        this.request = req;
        this.decoder = decoder;
        this.compressOversized = compressOversized;
        this.responder = responder;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void run() {
        // One ScanMetrics instance is stamped before the image load begins, and every later branch
        // fills in this same instance.
        ScanMetrics metrics = new ScanMetrics(0, 1, null);
        metrics.setStartTime(System.currentTimeMillis());
        System.currentTimeMillis();
        this.request.getUrl();
        LogTag.PLATFORM.value();
        String imageUrl = this.request.getUrl();
        Bitmap image;
        try {
            // Loads the URL as a bitmap, preferring RGB_565 decoding. Any exception during the
            // load is logged and leaves image null, which leads to the failure-code-3 branch.
            image = (Bitmap) ((RequestBuilder) ((ImageLoader) this.decoder.imageLoaderLazy.getValue())
                    .with(this.decoder.context).asBitmap()
                    .load(Uri.parse(imageUrl)).decodeFormat(DecodeFormat.PREFER_RGB_565)).get();
        } catch (Exception e) {
            AppLogger.logException(e);
            image = null;
        }
        BarcodeResult result = null;
        JSONObject scanDetails = null;
        if (image != null) {
            // The first attempt decodes the bitmap exactly as loaded.
            result = this.decoder.decodeBitmap(image, this.compressOversized);
            // Retry on a downscaled copy when a tall image yields no QR code
            if ((Boolean) this.decoder.compressEnabledLazy.getValue() && image.getHeight() > 2000 && result.qrCodes.isEmpty()) {
                // The image is fetched again by URL through ImageManager with 2000 by 2000 as the
                // target size. For example, an image 6000 pixels tall qualifies for this retry,
                // while one exactly 2000 tall does not, because the height test is strictly
                // greater.
                String bigUrl = this.request.getUrl();
                try {
                    Bitmap bigImage = ImageManager.getInstance().loadScaledBitmap(Uri.parse(bigUrl), 2000, 2000);
                    if (bigImage != null) {
                        // The compress flag is written to the metrics detail only when the scaled
                        // reload returns a bitmap. A null reload keeps the first decode's result.
                        scanDetails = new JSONObject();
                        scanDetails.put("compress", true);
                        metrics.setDetail(scanDetails.toString());
                        result = this.decoder.decodeBitmap(bigImage, this.compressOversized);
                    }
                } catch (Throwable e) {
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                }
            }
            // Finding no QR codes after all attempts resolves the promise with an error response,
            // not a rejection, and records failure code 1.
            if (result.qrCodes.isEmpty()) {
                metrics.setFailureCode(1);
                this.responder.resolve(DataResponse.error("QR code decode failed"));
                LogTag.PLATFORM.value();
            } else {
                // On success, every decoded QR string is returned in the order the decoder
                // produced them.
                List<String> qrCodes = result.qrCodes;
                this.responder.resolve(DataResponse.success(
                        new QRCodeExtractorResponse(qrCodes)));
                CollectionsKt.joinToString(qrCodes, ", ", "[", "]", -1, "...", null);
                LogTag.PLATFORM.value();
            }
        } else {
            // Failure code 3 marks that no bitmap could be loaded, and the error message embeds
            // the request URL.
            metrics.setFailureCode(3);
            this.responder.resolve(DataResponse.error("Bitmap decode with " + this.request.getUrl() + " failed"));
            LogTag.PLATFORM.value();
            result = null;
        }

        // The detail is built from the elapsed time, the IMAGE scan source and the source tag,
        // after the promise has already been answered.
        metrics.setDetail(QrScanConfig.helper.buildDetail(
                metrics.getElapsedTime(),
                QrScanConfig.ScanSource.IMAGE,
                this.sourceTag,
                scanDetails));

        // The listener comes from the decoder; when it is null, metrics are built but never
        // reported.
        ScanMonitorListener listener = this.decoder.monitorListener;
        Throwable e2;
        // With no bitmap, the listener still receives the metrics through onScanSuccess, carrying
        // failure code 3 with no scan mode or end time set.
        if (result == null) {
            if (listener == null) {
                return;
            }
            try {
                listener.onScanSuccess(metrics);
                return;
            } catch (Exception e) {
                e2 = e;
            }
        } else {
            try {
                List<String> qrCodes = result.qrCodes;
                long timestamp = result.timestamp;
                // Scan mode and timestamp come from the final decode result, so after a retry they
                // describe the scaled decode.
                metrics.setScanMode(result.scanMode);
                metrics.setEndTime(System.currentTimeMillis());
                if (!qrCodes.isEmpty()) {
                    metrics.setQrCodeText(qrCodes.toString());
                }
                // Result type 1 or 3 records the decode timestamp as primary latency, type 2
                // records it as secondary, and any other value records none. For example, type 2
                // with timestamp t calls recordSecondaryLatency(t).
                int resultType = metrics.getResultType();
                if (resultType != 1) {
                    if (resultType == 2) {
                        metrics.recordSecondaryLatency(timestamp);
                    } else if (resultType == 3) {
                        metrics.recordPrimaryLatency(timestamp);
                    }
                } else {
                    metrics.recordPrimaryLatency(timestamp);
                }
                if (listener != null) {
                    listener.onScanSuccess(metrics);
                }
                return;
            } catch (Exception e3) {
                e2 = e3;
            }
        }
        // Exceptions thrown from metrics or listener code land here and are printed only in
        // non-public builds; the response has already been sent.
        if (!BuildConfig2.FOR_PUBLIC) {
            e2.printStackTrace();
        }
    }
}
