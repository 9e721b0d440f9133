/*
 * Extends the capture source with runtime operations that drive the CameraCaptureController held
 * in capturer. These operations read session state and metrics, start capture with the size and
 * rate chosen in init, wait for capture to finish, and toggle intercepting with its own stats.
 * Every method first checks that capturer is non-null and casts it to CameraCaptureController.
 * Until init has built the capturer, each one therefore does nothing or returns 0 or null.
 */
package com.dalveren.sz.sargeras.camera;

import android.content.Context;

import androidx.collection.m0;

import com.dalveren.sz.sargeras.camera.core.CameraCaptureController;
import com.dalveren.sz.sargeras.camera.core.CameraEventDispatcher;
import com.dalveren.sz.sargeras.camera.core.CameraSession;
import com.dalveren.sz.sargeras.event.SSPESargerasMetricStats;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorABTest;
import com.dalveren.sz.sspeditor.SSPEditorABTestListener;

/**
 * Runtime camera capture class.
 */
public class CameraCapture extends CameraCaptureSource {
    public boolean started = false;

    public CameraCapture(Context context) {
        super(context);
    }

    /**
     * Returns the open session's state, or 0 when no capturer has been built or no session exists.
     */
    public int getSessionState() {
        if (capturer != null) {
            CameraSession session = ((CameraCaptureController) capturer).currentSession;
            if (session != null) {
                return session.getState();
            }
        }
        return 0;
    }

    public SSPESargerasMetricStats.Camera getCameraStat() {
        if (capturer != null) {
            CameraCaptureController controller = (CameraCaptureController) capturer;
            // fpsOptFirstFlag is bit 0 of the mediasdk_live_capture_fps_opt A/B value read in
            // init; while it is off, captureStats is refilled by the controller on every call
            // before being returned.
            boolean statsCollected = controller.fpsOptFirstFlag;
            SSPESargerasMetricStats.Camera stats = controller.captureStats;
            if (!statsCollected) {
                controller.collectStats(stats);
            }
            if (stats != null) {
                SSPEditorABTestListener listener = SSPEditorABTest.abTestListener();
                // Texture mode and camera version are copied from the config into the stats only
                // when this A/B switch is on; the same stats object is returned either way.
                if (listener != null && listener.boolValue("mediasdk_enable_live_event_upload_update", false)) {
                    if (cameraConfig != null) {
                        stats.useTexture = cameraConfig.isCaptureToTexture();
                        stats.cameraSession = cameraConfig.getCameraVersion();
                    }
                }
            }
            return stats;
        }
        return null;
    }

    /**
     * Starts media capturing with the settings from {@link #init(CaptureParams, SSPCameraConfig, String)}.
     */
    public void startCapture() {
        if (capturer != null) {
            int width = captureWidth;
            int height = captureHeight;
            // The float rate is truncated, so 29.97 becomes 29.
            int fps = (int) captureFps;
            boolean flexible = flexibleFps;
            boolean liveStreaming = liveStreamingFps;
            CameraCaptureController controller = (CameraCaptureController) capturer;
            SSPEditorLogger.d("SSPCameraCapture", m0.a("startCapture: ", width, "x", height, "@").append(fps).toString());
            // The controller's context is assigned only at the end of a successful init, so
            // calling this earlier fails fast with an exception.
            if (controller.context == null) {
                throw new RuntimeException("CameraCapturer must be initialized before calling startCapture.");
            }
            synchronized (controller.stateLock) {
                // Both flags are checked and sessionOpening is set before openCamera while holding
                // stateLock, so two concurrent calls cannot both open a session; the later one
                // only logs a warning.
                if (!controller.sessionOpening && controller.currentSession == null) {
                    controller.width = width;
                    controller.height = height;
                    controller.framerate = fps;
                    controller.flexibleFps = flexible;
                    controller.liveStreamingFps = liveStreaming;
                    controller.sessionOpening = true;
                    controller.openCamera(0);
                    SSPESargerasMetricStats.Camera stats = controller.captureStats;
                    if (stats != null) {
                        // Stats restart for every new session: counters are reset, the duration
                        // timer starts, the resolution record is created on first use, and the
                        // requested size and target rate are stored.
                        stats.reset();
                        controller.captureStats.startDuration();
                        if (controller.captureStats.resolution == null) {
                            controller.captureStats.resolution = new SSPESargerasMetricStats.Resolution();
                        }
                        SSPESargerasMetricStats.Resolution resolution = controller.captureStats.resolution;
                        resolution.width = width;
                        resolution.height = height;
                        controller.captureStats.targetFps = fps;
                    }
                } else {
                    SSPEditorLogger.w("SSPCameraCapture", "Session already open");
                }
            }
        }
    }

    /**
     * Waits for the last capture to finish.
     */
    public void waitForCapture() {
        if (capturer != null) {
            try {
                ((CameraCaptureController) capturer).awaitCaptureFinished();
            } catch (InterruptedException e) {
                // An interrupted wait is reported to the event listener as error -11003 instead of
                // being rethrown.
                CameraEventDispatcher.dispatchError(-11003, e.getMessage(), eventListener);
            }
        }
    }


    /**
     * start intercept camera preview stream.
     */
    public void startIntercept() {
        if (capturer != null) {
            CameraCaptureController controller = (CameraCaptureController) capturer;
            // The intercept stats object is created on the first call and reused afterwards, being
            // reset each time intercepting starts.
            if (controller.interceptStats == null) {
                controller.interceptStats = new SSPESargerasMetricStats.Camera();
            }
            SSPESargerasMetricStats.Camera stats = controller.interceptStats;
            if (stats == null) {
                SSPEditorLogger.e("SSPCameraCapture", "startIntercept stats is null");
            } else {
                stats.reset();
                controller.interceptStats.startDuration();
                controller.intercepting = true;
            }
        }
    }

    /**
     * stop intercept camera preview stream.
     */
    public void stopIntercept() {
        if (capturer != null) {
            CameraCaptureController controller = (CameraCaptureController) capturer;
            // Ends the duration started by startIntercept before clearing the intercepting flag.
            controller.interceptStats.stopDuration();
            controller.intercepting = false;
        }
    }
}
