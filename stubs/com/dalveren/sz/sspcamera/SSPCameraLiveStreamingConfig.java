package com.dalveren.sz.sspcamera;

/** Stand-in for the camera engine's live streaming settings. */
public class SSPCameraLiveStreamingConfig {
    public boolean audioStreaming;
    public int streamingMode;
}
