package com.dalveren.sz.mediasdk.live.pub.config;

import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;

/**
 * How the live camera is to run: the container its view goes in, its capture and output sizes,
 * quality level (0, 1, 2 or 5), frame rate, aspect mode (0 fill, 1 fixed ratio), camera face (0
 * back, 1 front), zoom, echo (AEC) and noise (ANS) levels, pixel format (1 or 2) and streaming
 * settings. The camera manager's init puts values out of range back to their defaults.
 */
public class SSZMediaLiveConfig {
    public FrameLayout container;
    public SSZMediaSize captureSize;
    public SSZMediaSize outputSize;
    public int qualityLevel = 2;
    public int fps = 30;
    public int aspectMode;
    public float aspectRatio;
    public int cameraFace;
    public float maxZoom = 10.0F;
    public float initZoom = 1.0F;
    public int aecLevel = 3;
    public int ansLevel = 2;
    public int pixelFormat = 1;
    public int captureMode;
    public int streamingMode;
    public boolean enableAudioStreaming = true;
    public int audioProfile;
    public int videoProfile;
    public String extraParams;

    @Override
    public String toString() {
        return "SSZMediaLiveConfig{captureSize=" + captureSize + ", outputSize=" + outputSize + ", qualityLevel=" + qualityLevel
                + ", fps=" + fps + ", aspectMode=" + aspectMode + ", aspectRatio=" + aspectRatio + ", cameraFace=" + cameraFace
                + ", maxZoom=" + maxZoom + ", initZoom=" + initZoom + ", aecLevel=" + aecLevel + ", ansLevel=" + ansLevel
                + ", pixelFormat=" + pixelFormat + ", captureMode=" + captureMode + ", streamingMode=" + streamingMode
                + ", enableAudioStreaming=" + enableAudioStreaming + ", extraParams=" + extraParams + "}";
    }
}
