package com.dalveren.sz.mediasdk.live.pub.callback;

import android.opengl.EGLContext;

import com.dalveren.sz.mediasdk.live.camera.output.CameraFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZCameraAudioFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraBGMPlayerEvent;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraCaptureMetrics;

/** What the live camera tells its user. */
public interface ISSZLiveCameraCallback {
    void onCameraAudioCaptureError(int errorCode, String errorMsg);

    void onCameraAudioFrameAvailable(SSZCameraAudioFrame cameraAudioFrame);

    void onCameraBGMPlayEvent(SSZMediaCameraBGMPlayerEvent playerEvent);

    void onCameraFirstFrameAvailable();

    void onCameraFrameAvailable(CameraFrame cameraFrame);

    void onCameraFrameCaptured();

    void onCameraOpenFailed();

    void onCameraOpenSuccess(boolean isFront);

    void onCameraStreamingInit(EGLContext glContext);

    void onCameraSwitchSuccess(boolean isFront);

    void onCaptureControlledOutput();

    void onCaptureMetric(SSZMediaCameraCaptureMetrics captureMetrics);
}
