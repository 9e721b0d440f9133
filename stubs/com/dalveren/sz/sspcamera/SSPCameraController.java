package com.dalveren.sz.sspcamera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.dalveren.sz.sargeras.camera.data.SSPCameraZoomRange;

import java.util.HashMap;

/**
 * Stand-in for the camera engine (its GL renderer, effects, audio capture and BGM player can't be
 * had): it opens the device's camera through android.hardware.Camera, previews into the capture
 * view and hands each preview frame (NV21) to its listener, dropping frames above the output frame
 * rate when software fps control is on and none while paused. Zoom is the engine's own (digital)
 * zoom from 1 to the configured maximum; audio, echo and noise settings, the output format and the
 * background music are kept as state.
 */
public class SSPCameraController {
    private static final String TAG = "SSPCameraController";

    /** What the controller tells its owner. */
    public interface Listener {
        void onCameraOpened(boolean isFront);

        void onCameraOpenFailed();

        void onPreviewFrame(byte[] nv21, int width, int height, long timestampNs);
    }

    private final Listener listener;
    private final float maxZoom;
    private Camera camera;
    private View previewView;
    private boolean front;
    private boolean paused;
    private float zoomFactor = 1.0f;
    private int outputWidth;
    private int outputHeight;
    private int outputFormat;
    private int outputFrameRate = 30;
    private boolean softwareFpsControl;
    private boolean texturePassThrough;
    private long lastFrameTimeNs;
    public boolean audioCaptureEnabled;
    public int aecLevel;
    public int ansLevel;
    public int aecTypeFlag;
    public SSPCameraBGMConfig bgmConfig;
    public boolean bgmPlaying;
    public double bgmPosition;
    public SSPCameraLiveStreamingConfig liveStreamingConfig;

    public SSPCameraController(int cameraFace, float initZoom, float maxZoom, Listener listener) {
        this.front = cameraFace == 1;
        this.zoomFactor = initZoom;
        this.maxZoom = maxZoom;
        this.listener = listener;
    }

    public synchronized void startCapture(View view) {
        previewView = view;
        openCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int id = findCamera(front);
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
            camera.setParameters(parameters);
            if (previewView instanceof TextureView) {
                SurfaceTexture texture = ((TextureView) previewView).getSurfaceTexture();
                if (texture != null) {
                    camera.setPreviewTexture(texture);
                }
            } else if (previewView instanceof SurfaceView) {
                camera.setPreviewDisplay(((SurfaceView) previewView).getHolder());
            }
            camera.setPreviewCallback((data, cam) -> onFrame(data, cam));
            camera.startPreview();
        } catch (Throwable throwable) {
            Log.w(TAG, "open camera " + id + " failed", throwable);
            closeCamera();
            listener.onCameraOpenFailed();
            return;
        }
        listener.onCameraOpened(front);
    }

    private static int findCamera(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private void onFrame(byte[] data, Camera cam) {
        if (paused || data == null) {
            return;
        }
        long now = SystemClock.elapsedRealtimeNanos();
        if (softwareFpsControl && outputFrameRate > 0 && lastFrameTimeNs != 0
                && now - lastFrameTimeNs < 1_000_000_000L / outputFrameRate) {
            return;
        }
        lastFrameTimeNs = now;
        Camera.Size size = cam.getParameters().getPreviewSize();
        listener.onPreviewFrame(data, size.width, size.height, now);
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void stopCapture() {
        closeCamera();
    }

    public synchronized void onPause() {
        closeCamera();
    }

    public synchronized void onResume() {
        if (previewView != null) {
            openCamera();
        }
    }

    /** Stops handing on frames; false when no camera is open. */
    public synchronized boolean pause() {
        if (camera == null) {
            return false;
        }
        paused = true;
        return true;
    }

    public synchronized boolean resume() {
        if (camera == null) {
            return false;
        }
        paused = false;
        return true;
    }

    public synchronized void switchCamera() {
        front = !front;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    /** 1 for the back camera, 2 for the front one. */
    public int getCameraDevicePosition() {
        return front ? 2 : 1;
    }

    public SSPCameraZoomRange getZoomRange() {
        return new SSPCameraZoomRange(1.0f, maxZoom);
    }

    public void updateZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public void focusAt(float x, float y) {
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        }
    }

    public void focusContinuously() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    public HashMap<String, Object> getMetadata() {
        HashMap<String, Object> metadata = new HashMap<>();
        metadata.put("cameraPosition", getCameraDevicePosition());
        metadata.put("zoomFactor", zoomFactor);
        metadata.put("outputWidth", outputWidth);
        metadata.put("outputHeight", outputHeight);
        metadata.put("outputFormat", outputFormat);
        metadata.put("frameRate", outputFrameRate);
        metadata.put("texturePassThrough", texturePassThrough);
        return metadata;
    }

    public void updateOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void updateOutputFormat(int format) {
        outputFormat = format;
    }

    public void updateOutputFrameRate(int frameRate) {
        outputFrameRate = frameRate;
    }

    public void enableSoftwareFpsControl(boolean enable) {
        softwareFpsControl = enable;
    }

    public void enableTexturePassThrough(boolean enable) {
        texturePassThrough = enable;
    }

    public void enableAudioCapture(boolean enable) {
        audioCaptureEnabled = enable;
    }

    public void updateAECLevel(int level) {
        aecLevel = level;
    }

    public void updateANSLevel(int level) {
        ansLevel = level;
    }

    public void updateAECTypeFlag(int flag) {
        aecTypeFlag = flag;
    }

    public void updateLiveStreamingConfig(SSPCameraLiveStreamingConfig config) {
        liveStreamingConfig = config;
    }

    public void addBGM(SSPCameraBGMConfig config) {
        bgmConfig = config;
        bgmPosition = 0;
    }

    public void removeBGM() {
        bgmConfig = null;
        bgmPlaying = false;
    }

    public void seekTo(double position) {
        bgmPosition = position;
    }

    public void playBGM() {
        bgmPlaying = bgmConfig != null;
    }

    public synchronized void release() {
        closeCamera();
        previewView = null;
    }
}
