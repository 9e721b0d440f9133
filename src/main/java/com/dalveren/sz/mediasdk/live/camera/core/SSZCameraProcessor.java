package com.dalveren.sz.mediasdk.live.camera.core;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediaeffect.core.effect.utils.Accelerometer;
import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.camera.SSZExposureFocusManager;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCameraWrapper;
import com.dalveren.sz.mediasdk.live.camera.config.SSZLiveCameraConfig;
import com.dalveren.sz.mediasdk.live.camera.output.CameraFrame;
import com.dalveren.sz.mediasdk.live.pub.callback.ISSZLiveCameraCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;
import com.dalveren.sz.sspcamera.SSPCameraBGMConfig;
import com.dalveren.sz.sspcamera.SSPCameraController;
import com.dalveren.sz.sspcamera.SSPCameraLiveStreamingConfig;

/**
 * Runs one camera session: makes the camera engine's controller from the config, turns its
 * preview frames (NV21) into frames of the output format for the callback, and keeps the last
 * one for screenshots. A release ends the session; the wrapper makes a new processor to recover.
 */
public class SSZCameraProcessor implements SSPCameraController.Listener {
    private static final String TAG = "SSZCameraProcessor";

    /** Told when the camera has opened. */
    public interface Listener {
        void onCameraOpened(boolean isFront);
    }

    public final SSZLiveCameraConfig cameraConfig;
    public final ISSZLiveCameraCallback callback;
    private final Listener listener;
    public SSPCameraController controller;
    public SSPCameraBGMConfig bgmConfig;
    public SSPCameraLiveStreamingConfig liveStreamingConfig;
    public Accelerometer accelerometer;
    public SSZExposureFocusManager exposureFocusManager;
    public SSZLiveCameraWrapper cameraWrapper;
    public volatile boolean isCapturing;
    public volatile boolean isReleased;
    public boolean isAudioCaptureEnabled;
    public boolean isCapturePaused;
    public boolean isEffectPaused;
    public float zoomFactor;
    /** The last preview frame as the camera gave it (NV21), for screenshots. */
    public volatile CameraFrame lastFrame;
    private boolean hasFirstFrame;

    public SSZCameraProcessor(Context context, SSZLiveCameraConfig cameraConfig, SSZMediaStrategy strategy,
                              ISSZLiveCameraCallback callback, Listener listener) {
        this.cameraConfig = cameraConfig;
        this.callback = callback;
        this.listener = listener;
        controller = new SSPCameraController(cameraConfig.cameraFace, cameraConfig.initZoom, cameraConfig.maxZoom, this);
        controller.updateOutputSize(cameraConfig.outputWidth, cameraConfig.outputHeight);
        controller.updateOutputFormat(cameraConfig.pixelFormat);
        controller.updateOutputFrameRate(cameraConfig.fps);
        controller.enableSoftwareFpsControl(cameraConfig.softwareFpsControl);
        controller.enableTexturePassThrough(cameraConfig.texturePassThrough);
        controller.updateAECLevel(cameraConfig.aecLevel);
        controller.updateANSLevel(cameraConfig.ansLevel);
        zoomFactor = cameraConfig.initZoom;
        liveStreamingConfig = new SSPCameraLiveStreamingConfig();
        liveStreamingConfig.audioStreaming = cameraConfig.enableAudioStreaming;
        liveStreamingConfig.streamingMode = cameraConfig.streamingMode;
        controller.updateLiveStreamingConfig(liveStreamingConfig);
        accelerometer = new Accelerometer(context);
        exposureFocusManager = new SSZExposureFocusManager(controller);
    }

    public void startCapture(View captureView) {
        if (controller == null) {
            return;
        }
        isCapturing = true;
        controller.startCapture(captureView);
    }

    public void clearBGM() {
        bgmConfig = null;
        if (controller != null) {
            controller.removeBGM();
        }
    }

    public void updateLiveStreamingConfig() {
        if (controller != null) {
            controller.updateLiveStreamingConfig(liveStreamingConfig);
        }
    }

    /** Effects are drawn by the camera engine; while paused, frames carry no effect values. */
    public void pauseEffect() {
        isEffectPaused = true;
    }

    public void resumeEffect() {
        isEffectPaused = false;
    }

    public void focus(float x, float y, boolean byUser) {
        MediaLogger.debug(TAG, "focus x:" + x + " y:" + y + " byUser:" + byUser);
        if (exposureFocusManager != null) {
            exposureFocusManager.focus(x, y);
        }
    }

    /** Ends the session; all also drops the background music. */
    public void release(boolean all) {
        MediaLogger.info(TAG, "release all:" + all);
        isCapturing = false;
        if (accelerometer != null && accelerometer.isListening) {
            accelerometer.isListening = false;
            accelerometer.sensorManager.unregisterListener(accelerometer.sensorListener);
        }
        if (exposureFocusManager != null) {
            exposureFocusManager.handler.removeCallbacks(exposureFocusManager.focusRunnable);
        }
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (all) {
            bgmConfig = null;
        }
    }

    @Override
    public void onCameraOpened(boolean isFront) {
        if (callback != null) {
            callback.onCameraOpenSuccess(isFront);
        }
        listener.onCameraOpened(isFront);
    }

    @Override
    public void onCameraOpenFailed() {
        isCapturing = false;
        if (callback != null) {
            callback.onCameraOpenFailed();
        }
    }

    @Override
    public void onPreviewFrame(byte[] nv21, int width, int height, long timestampNs) {
        CameraFrame raw = new CameraFrame();
        raw.data = nv21.clone();
        raw.width = width;
        raw.height = height;
        raw.timestamp = timestampNs;
        lastFrame = raw;
        if (callback == null) {
            return;
        }
        if (!hasFirstFrame) {
            hasFirstFrame = true;
            callback.onCameraFirstFrameAvailable();
        }
        callback.onCameraFrameCaptured();
        CameraFrame frame = new CameraFrame();
        frame.type = cameraConfig.pixelFormat;
        frame.width = width;
        frame.height = height;
        frame.timestamp = timestampNs;
        // A texture (5) can't be had without the engine's GL renderer: such frames carry no pixels.
        frame.data = frame.type == 5 ? null : toOutputFormat(nv21, width, height, frame.type);
        callback.onCameraFrameAvailable(frame);
    }

    /** NV21 (Y, then V and U interleaved) to planar (2: Y, U, V) or semi-planar (0, 1: Y, then U and V interleaved). */
    static byte[] toOutputFormat(byte[] nv21, int width, int height, int format) {
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] out = new byte[ySize + 2 * quarter];
        System.arraycopy(nv21, 0, out, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            byte v = nv21[ySize + 2 * i];
            byte u = nv21[ySize + 2 * i + 1];
            if (format == 2) {
                out[ySize + i] = u;
                out[ySize + quarter + i] = v;
            } else {
                out[ySize + 2 * i] = u;
                out[ySize + 2 * i + 1] = v;
            }
        }
        return out;
    }
}
