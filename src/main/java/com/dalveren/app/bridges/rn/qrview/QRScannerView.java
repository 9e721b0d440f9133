/*
 * Wraps a ZBar camera scanner view as a React Native view. Decoded codes are sent to JS as a
 * ScanResultEvent, and a ScanStopEvent follows when the camera is released. The resumed, scanning
 * and destroyed flags gate the React host lifecycle callbacks. Because the scanner is an inflated
 * child, every layout request triggers an explicit measure and layout pass at the current size.
 */
package com.dalveren.app.bridges.rn.qrview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.rncompat.compat.ReactContextCompat;
import com.dalveren.scanner.BarcodeScannerView;
import com.dalveren.scanner.ZBarScannerView;
import com.dalveren.tw.R;

import java.util.List;

public class QRScannerView extends FrameLayout implements BarcodeScannerView.ResultHandler, LifecycleEventListener {

    @NonNull
    public final ReactContextCompat reactContext;

    @NonNull
    public final ZBarScannerView scannerView;

    /**
     * Starts true and is cleared after the first dispatch; nothing in this class sets it back.
     */
    public boolean reported;
    public boolean resumed = false;
    public boolean scanning = false;
    public boolean destroyed = false;

    public QRScannerView(Context context, @NonNull ReactContextCompat reactContext) {
        super(context);
        this.reactContext = reactContext;
        this.scannerView = (ZBarScannerView) LayoutInflater.from(context).inflate(R.layout.layout_zbar_scanner, this, false);
        // Code type 2 reads the QR list, 1 reads the barcode list, and 3 prefers QR and falls back
        // to barcode.
        this.scannerView.setCodeType(2);
        this.scannerView.setListener(this);
        this.addView(scannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.reported = true;
    }

    @Override
    public void onScanResult(@NonNull List<String> QRCode, @NonNull List<String> barCodeList) {
        String code = "";

        if (this.scannerView.getCodeType() == 2) {
            code = QRCode.isEmpty() ? "" : QRCode.get(0);
        } else if (this.scannerView.getCodeType() == 1) {
            code = barCodeList.isEmpty() ? "" : barCodeList.get(0);
        } else if (this.scannerView.getCodeType() == 3) {
            // With type 3, a QR code wins when both lists are non-empty; a barcode is used only
            // when no QR code was found.
            code = QRCode.isEmpty() ? (barCodeList.isEmpty() ? "" : barCodeList.get(0)) : QRCode.get(0);
        }

        // Only the first result is sent to JS
        if (reported && !TextUtils.isEmpty(code)) {
            reactContext.getEventDispatcher()
                        .dispatchEvent(new com.dalveren.app.bridges.rn.qrview.event.ScanResultEvent(
                            this.getId(),
                            code
                        ));
            reported = false;
        }
    }

    public void stopScanning() {
        if (scanning) {
            // Frame handling is turned off first so that no frame is decoded while the camera is
            // being torn down.
            scannerView.frameHandler.enabled = false;

            com.dalveren.scanner.camera.CameraPreview cameraView = (com.dalveren.scanner.camera.CameraPreview) scannerView.preview;

            if (cameraView.camera != null) {
                // The preview is stopped and its callback cleared before the camera is released,
                // so no late frame reaches a released camera.
                cameraView.camera.stopPreview();
                cameraView.camera.setPreviewCallback(null);
            }

            cameraView.previewing = false;
            cameraView.releaseCamera();

            scanning = false;
            reactContext.getEventDispatcher()
                        .dispatchEvent(new com.dalveren.app.bridges.rn.qrview.event.ScanStopEvent(this.getId()));
        }
    }

    @NonNull
    public ReactContextCompat getReactContext() {
        return reactContext;
    }

    @Override
    public void onHostDestroy() {
        // Runs at most once; a stop after this still depends on the scanning flag.
        if (!destroyed && scannerView != null) {
            stopScanning();
            destroyed = true;
        }
    }

    @Override
    public void onHostPause() {
        if (resumed && scanning) {
            stopScanning();
        }
    }

    @Override
    public void onHostResume() {
        // The camera is started only when scanning is off.
        if (!scanning && scannerView != null) {
            scannerView.startCamera();
            resumed = true;
            scanning = true;
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The pass is posted rather than run inline, so it happens after the current layout
        // request returns.
        post(layoutRunnable);
    }

    // Re-measures and lays out the view after a layout request
    public final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The thread-time start and the Tracer section bracket the work for monitoring; the
            // section is opened only on the main looper.
            long startThreadTime = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                Tracer.beginSection("run", "com/dalveren/app/bridges/rn/qrview/QRView$1", "runnable");
            }
            // EXACTLY specs with the current width and height force the scanner child to match
            // this view's size.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            if (onMainThread) {
                Tracer.endSection("run", "com/dalveren/app/bridges/rn/qrview/QRView$1", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/app/bridges/rn/qrview/QRView$1");
        }
    };

    public void setDebug(boolean debug) {}

    public void setCodeType(int codeType) {
        // Only 0 maps to barcode mode (1); every other value, including 3, selects QR mode (2).
        if (codeType == 0) {
            scannerView.setCodeType(1);
        } else {
            scannerView.setCodeType(2);
        }
    }

    public void setTorchOn(boolean isTurnOn) {
        if (scannerView != null) {
            // True maps to flash mode 2 and false to mode 0.
            scannerView.setFlash(isTurnOn ? 2 : 0);
        }
    }

    public void setScanningAreaBottomMargin(int marginInDp) {}
}
