/*
 * Serves a QR extraction request from React Native through the sdkv2 bridge types. It fetches the
 * image at the request URL, decodes it with a QRCodeDecoderV2, and answers a PromiseWrapperV2 with
 * the found codes or an error. It then completes a ScanMetrics record and passes it to the
 * decoder's monitor listener. Steps run in a fixed order: load, decode, optional scaled-down
 * retry, respond, then metrics. Errors raised after the response, in metrics or listener code, are
 * caught and cannot alter what the caller received. The loader, context, compression switch and
 * listener all come from the decoder.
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
import com.dalveren.react.sdkv2.bridge.modules.base.PromiseWrapperV2;
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse;
import com.dalveren.react.sdkv2.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdkv2.bridge.protocol.QRCodeExtractorResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class QRCodeExtractTaskV2 implements Runnable {
    public final QRCodeExtractorRequest request;
    public final QRCodeDecoderV2 decoder;
    public final PromiseWrapperV2 responder;
    /**
     * Source label that ends up in the metrics detail through QrScanConfig.helper.buildDetail.
     */
    public final String sourceTag;
    /**
     * Forwarded as-is to each decodeBitmap call, the retry included.
     */
    public final boolean compressOversized;

    public QRCodeExtractTaskV2(
            QRCodeExtractorRequest req,
            QRCodeDecoderV2 decoder,
            boolean compressOversized,
            PromiseWrapperV2 responder,
            String sourceTag) {
        this.request = req;
        this.decoder = decoder;
        this.compressOversized = compressOversized;
        this.responder = responder;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void run() {
        // A single ScanMetrics is stamped before loading starts and is filled in along whichever
        // branch runs.
        ScanMetrics metrics = new ScanMetrics(0, 1, null);
        metrics.setStartTime(System.currentTimeMillis());
        System.currentTimeMillis();
        this.request.getUrl();
        LogTag.PLATFORM.value();
        String imageUrl = this.request.getUrl();
        Bitmap image;
        try {
            // Requests the URL as a bitmap with RGB_565 preferred. A loader exception is logged
            // and leaves image null, which sends the run to the branch that reports failure code
            // 3.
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
            // The first decode uses the loaded bitmap unchanged.
            result = this.decoder.decodeBitmap(image, this.compressOversized);
            // Retry on a downscaled copy when a tall image yields no QR code
            if ((Boolean) this.decoder.compressEnabledLazy.getValue() && image.getHeight() > 2000 && result.qrCodes.isEmpty()) {
                // The retry reloads the same URL through ImageManager with a 2000 by 2000 target.
                // An image 2500 pixels tall takes this path, while one 2000 pixels tall does not,
                // since the check is strictly greater.
                String bigUrl = this.request.getUrl();
                try {
                    Bitmap bigImage = ImageManager.getInstance().loadScaledBitmap(Uri.parse(bigUrl), 2000, 2000);
                    if (bigImage != null) {
                        // Only a non-null scaled reload marks the detail as compressed and
                        // replaces the result; otherwise the first decode stands.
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
            // An empty QR list after every attempt resolves the promise with an error response and
            // sets failure code 1.
            if (result.qrCodes.isEmpty()) {
                metrics.setFailureCode(1);
                this.responder.resolve(DataResponse.error("QR code decode failed"));
                LogTag.PLATFORM.value();
            } else {
                // All decoded QR strings are returned, in decoder order.
                List<String> qrCodes = result.qrCodes;
                this.responder.resolve(DataResponse.success(
                        new QRCodeExtractorResponse(qrCodes)));
                CollectionsKt.joinToString(qrCodes, ", ", "[", "]", -1, "...", null);
                LogTag.PLATFORM.value();
            }
        } else {
            // Failure code 3 means the bitmap could not be obtained, and the URL is included in
            // the error text.
            metrics.setFailureCode(3);
            this.responder.resolve(DataResponse.error("Bitmap decode with " + this.request.getUrl() + " failed"));
            LogTag.PLATFORM.value();
            result = null;
        }

        // The detail is computed after responding, from the elapsed time, the IMAGE source and the
        // source tag.
        metrics.setDetail(QrScanConfig.helper.buildDetail(
                metrics.getElapsedTime(),
                QrScanConfig.ScanSource.IMAGE,
                this.sourceTag,
                scanDetails));

        // When the decoder has no listener, the metrics are never delivered.
        ScanMonitorListener listener = this.decoder.monitorListener;
        Throwable e2;
        // Even when no bitmap loaded, the listener is called through onScanSuccess, with failure
        // code 3 and no end time or scan mode.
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
                // Scan mode and timestamp reflect the last decode performed, which is the scaled
                // one if the retry replaced the result.
                metrics.setScanMode(result.scanMode);
                metrics.setEndTime(System.currentTimeMillis());
                if (!qrCodes.isEmpty()) {
                    metrics.setQrCodeText(qrCodes.toString());
                }
                // Types 1 and 3 log the decode timestamp as primary latency, type 2 logs it as
                // secondary, and other types log nothing. For example, type 3 with timestamp t
                // calls recordPrimaryLatency(t).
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
        // Metrics or listener exceptions end up here and are printed only in non-public builds,
        // after the response was already sent.
        if (!BuildConfig2.FOR_PUBLIC) {
            e2.printStackTrace();
        }
    }
}
