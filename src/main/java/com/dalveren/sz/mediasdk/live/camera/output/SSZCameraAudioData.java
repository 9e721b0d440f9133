package com.dalveren.sz.mediasdk.live.camera.output;

/** A block of PCM audio with its time, rate, sample format and channels. */
public class SSZCameraAudioData {
    public byte[] data;
    public int size;
    public long pts;
    public int sampleRate;
    public int sampleFormat;
    public int channels;
}
