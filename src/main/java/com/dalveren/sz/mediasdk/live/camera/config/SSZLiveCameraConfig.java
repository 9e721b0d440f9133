package com.dalveren.sz.mediasdk.live.camera.config;

/**
 * The camera engine's settings, made from the live config: capture and output sizes, quality
 * preset, frame rate, zoom, echo and noise levels, output format (0 packed semi-planar, 1
 * semi-planar, 2 planar, 5 texture), streaming and the work folder.
 */
public class SSZLiveCameraConfig {
    public boolean useExternalTexture;
    public boolean useExternalAudio;
    public int captureMode;
    public int captureWidth = 720;
    public int captureHeight = 1280;
    public int outputWidth = 720;
    public int outputHeight = 1280;
    public int cameraFace;
    public int qualityLevel = 2;
    public int fps = 30;
    public float maxZoom = 10.0F;
    public float initZoom = 1.0F;
    public int aecLevel = 3;
    public int ansLevel = 2;
    public String workDir;
    public int pixelFormat;
    public int streamingMode;
    public boolean enableAudioStreaming = true;
    public int audioProfile;
    public int videoProfile;
    public String extraParams;
    public boolean softwareFpsControl;
    public boolean texturePassThrough;

    @Override
    public String toString() {
        return "SSZLiveCameraConfig{capture=" + captureWidth + "x" + captureHeight + ", output=" + outputWidth + "x" + outputHeight
                + ", cameraFace=" + cameraFace + ", qualityLevel=" + qualityLevel + ", fps=" + fps + ", maxZoom=" + maxZoom
                + ", initZoom=" + initZoom + ", aecLevel=" + aecLevel + ", ansLevel=" + ansLevel + ", pixelFormat=" + pixelFormat
                + ", streamingMode=" + streamingMode + ", enableAudioStreaming=" + enableAudioStreaming + ", workDir=" + workDir + "}";
    }
}
