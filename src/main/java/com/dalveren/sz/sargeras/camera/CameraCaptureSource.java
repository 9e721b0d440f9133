/*
 * Holds the camera setup shared by capture classes. init picks a camera API backend from the
 * config and creates a texture helper on a separate GL thread. It then maps the config to capture
 * size, rate and zoom, picks a camera by device position, and builds the capturer. Finally it
 * wires the helper, context, params, A/B flags and a camera thread handler into that controller,
 * whose fields subclasses then use to run capture. Events reach eventListener through
 * dispatchEvent, and release hands GL cleanup to the helper's own thread.
 */
package com.dalveren.sz.sargeras.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.appsflyer.internal.t0;
import com.dalveren.sz.sargeras.camera.core.Camera1Capturer;
import com.dalveren.sz.sargeras.camera.core.Camera2Capturer;
import com.dalveren.sz.sargeras.camera.core.CameraCallbacks;
import com.dalveren.sz.sargeras.camera.core.CameraCaptureController;
import com.dalveren.sz.sargeras.camera.core.CameraManager2;
import com.dalveren.sz.sargeras.camera.core.CameraSurfaceHelper;
import com.dalveren.sz.sargeras.camera.core.CaptureParams;
import com.dalveren.sz.sargeras.camera.core.GlResourceReleaser;
import com.dalveren.sz.sargeras.camera.core.SurfaceCreateTask;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspcamera.SSPCameraCaptureEvent;
import com.dalveren.sz.sspcamera.SSPCameraConfig;
import com.dalveren.sz.sspcamera.SSPCameraEventListener;
import com.dalveren.sz.sspeditor.SSPEditorABTest;
import com.dalveren.sz.sspeditor.SSPEditorABTestListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Basic camera capture class.
 */
public class CameraCaptureSource implements CameraCallbacks.Marker {
    public final Context context;

    public boolean captureToTexture;

    public CameraCallbacks capturer;
    public CameraManager2 cameraManager;
    /**
     * These volatile settings default to 1280x720 at 30 fps in the constructor and are replaced by
     * init from the config.
     */
    public volatile float captureFps;
    public volatile int captureWidth;
    public volatile int captureHeight;
    public SSPCameraEventListener eventListener;
    public volatile float maxZoomFactor;
    public float zoomFactor;
    public CameraSurfaceHelper textureHelper = null;
    public SSPCameraConfig cameraConfig;

    public int cameraOpenAttemptTimes = 3;

    public volatile boolean flexibleFps = true;
    public volatile boolean liveStreamingFps = true;


    public CameraCaptureSource(Context context) {
        captureWidth = 1280;
        captureHeight = 720;
        captureFps = 30;

        this.context =context;
    }

    /**
     * @param config                   camera setting
     */
    public void init(
            CaptureParams params,
            SSPCameraConfig config,
            String textureThreadName) {
        // A null config leaves all state unset, so capturer stays null and the subclass methods do
        // nothing.
        if (config == null) {
            SSPEditorLogger.e("SSPCameraCaptureSource", "init camera failed with null camera config");
            return;
        }

        this.captureToTexture = config.isCaptureToTexture();
        this.zoomFactor = config.getZoomFactor();
        this.cameraOpenAttemptTimes = config.getCameraOpenAttemptTimes();

        // Camera version 0 selects the Camera1 backend and any other value selects Camera2; the
        // two constructors take the attempt count and zoom factor in opposite order.
        if(config.getCameraVersion() ==  0){

            cameraManager = new Camera1Capturer(
                    cameraOpenAttemptTimes,
                    zoomFactor,
                    captureToTexture

            );
        } else {
            cameraManager = new Camera2Capturer(
                    zoomFactor,
                    cameraOpenAttemptTimes,
                    context
            );
        }


        int initialOffSetnectryTime =0;
        // Each pass posts a SurfaceCreateTask, blocks on the latch until the task counts it down,
        // then reads the helper it stored in the reference. Up to four passes run: after the
        // fourth failure the count is 4 > 3 and init returns, leaving cameraConfig and capturer
        // unset. An interrupted wait is only logged, so a null result simply leads to another
        // pass.
        while (textureHelper == null) {
            // Create the texture helper on its own GL thread and wait for it.
            HandlerThread thread = t0.a("CameraOfflineGLThread");
            Handler handler = new Handler(thread.getLooper());
            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<CameraSurfaceHelper> reference = new AtomicReference<>();
            handler.post(new SurfaceCreateTask(handler, textureThreadName, captureToTexture, config.getOpenVtrace(), reference, thread, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                SSPEditorLogger.e("l0", "SSPEditorSurfaceTextureHelper.create await catch exception: ", e);
            }
            textureHelper = reference.get();
            if (++initialOffSetnectryTime > 3 && textureHelper == null) {
                SSPEditorLogger.e("SSPCameraCaptureSource", "failed to create texture helper with times " + initialOffSetnectryTime);
                return;
            }
        }

        cameraConfig = config;

        // Resolution code 0 is 1920x1080, 1 is 1280x720, 2 is 960x540 and 3 is 640x480; any other
        // code falls back to 1920x1080.
        switch (config.getCaptureResolution()) {
            case 0:
                captureWidth = 1920;
                captureHeight = 1080;
                break;
            case 1:
                captureWidth = 1280;
                captureHeight = 720;
                break;
            case 2:
                captureWidth = 960;
                captureHeight = 540;
                break;
            case 3:
                captureWidth = 640;
                captureHeight = 480;
                break;
            default:
                captureWidth = 1920;
                captureHeight = 1080;
                break;
        }

        captureFps = cameraConfig.getCaptureFPS();
        flexibleFps = cameraConfig.isFlexibleFPS();
        liveStreamingFps = cameraConfig.isLiveStreamingFps();

        maxZoomFactor = cameraConfig.getMaxZoomFactor();

        int cameraDevicePosition = config.getCameraDevicePosition();
        final String[] names = cameraManager.getDeviceNames();

        // First, try to find camera which matches the device position.
        String cameraName = "";
        for (final String mName : names) {
            if (cameraManager.matchesPosition(cameraDevicePosition, mName)) {
                cameraName = mName;
                break;
            }
        }

        // If none matched,use default device
        if ("".equals(cameraName) && names.length > 0) {
            cameraName = names[0];
        }

        capturer = cameraManager
                .createCapturer(cameraName ,this);

        CameraCaptureController controller = (CameraCaptureController) capturer;
        synchronized (controller) {
            controller.surfaceHelper = textureHelper;
            controller.context = context;
            controller.captureParams = params;
            SSPEditorABTestListener listener = SSPEditorABTest.abTestListener();
            if (listener != null) {
                int intValue = listener.intValue("mediasdk_live_capture_fps_opt", 0);
                // Two bits of one A/B integer set the flags: a value of 3 turns both on, 2 turns
                // on only the second, and without a listener both keep their prior values.
                controller.fpsOptFirstFlag = (intValue & 1) != 0;
                controller.fpsOptSecondFlag = (intValue & 2) != 0;
            }
            String device = Build.BRAND + " " + Build.DEVICE;
            if (!TextUtils.isEmpty(device)) {
                // Lowercases the brand and device name joined by a space and looks for the
                // substring.
                controller.isRedmi = device.toLowerCase().contains("redmi");
            }
            // Matching devices get their own started camera HandlerThread; all others run camera
            // work on the texture helper's handler and so share its GL thread.
            if (controller.isRedmi) {
                // Redmi devices get a dedicated camera thread.
                HandlerThread thread = new HandlerThread("FixRedMiMemoryLeakCameraThread");
                thread.start();
                controller.cameraThreadHandler = new Handler(thread.getLooper());
                SSPEditorLogger.e("SSPCameraCapture", "initialize FixRedMiMemoryLeakCameraThread");
            } else {
                controller.cameraThreadHandler = controller.surfaceHelper.handler;
            }
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void dispatchEvent(SSPCameraCaptureEvent event) {
        SSPCameraEventListener listener = eventListener;
        if (listener != null) {
            listener.onCameraEvent(event);
        }
    }

    public void release() {
        CameraSurfaceHelper helper = this.textureHelper;
        if (helper != null) {
            // The released flag is set under the helper's lock first; GL resource release is then
            // posted to the helper's handler so it runs on that handler's thread.
            synchronized (helper) {
                helper.released = true;
            }
            helper.handler.post(new GlResourceReleaser(helper));
        }
    }
}
