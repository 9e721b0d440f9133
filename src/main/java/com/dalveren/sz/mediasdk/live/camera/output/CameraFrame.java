package com.dalveren.sz.mediasdk.live.camera.output;

import java.util.Map;

/**
 * One frame of the live camera: its pixels in the output format (type 0 packed semi-planar, 1
 * semi-planar, 2 planar YUV 4:2:0; 5 a GL texture, by textureId), its size and its time in
 * nanoseconds, and the effects' values drawn on it.
 */
public class CameraFrame {
    public int type;
    public byte[] data;
    public int width;
    public int height;
    public long timestamp;
    public int textureId;
    public Map<String, Integer> effectData;
}
