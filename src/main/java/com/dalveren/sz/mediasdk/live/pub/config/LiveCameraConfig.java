package com.dalveren.sz.mediasdk.live.pub.config;

import android.graphics.Rect;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;

/**
 * The live config as the push's camera source fills it, with its preview, zoom, focus, safe area
 * and audio capture settings.
 */
public class LiveCameraConfig extends SSZMediaLiveConfig {
    public int openAttemptTimes;
    public float maxZoomScale;
    public float minZoomScale;
    public SSZMediaSize previewSize;
    public int outputColorFormat;
    public boolean enableFocus;
    public Rect safeArea;
    public boolean autoEffectMirror;
    public boolean centerVertical;
    public int focusMode;
    public boolean enableAudio;
    public int sampleRate = 48000;
    public int channel = 1;
}
