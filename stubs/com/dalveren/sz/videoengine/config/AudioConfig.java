/* Stand-in for the maker's video engine (README.md, "Stand-ins"): the output audio's format and length. */
package com.dalveren.sz.videoengine.config;

public class AudioConfig {
    public final int sampleRate;
    public final int channels;
    public final int bitRate;
    public final int bytesPerSample;
    public final long durationMicroTime;

    public AudioConfig(int sampleRate, int channels, int bitRate, int bytesPerSample, long durationMicroTime) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
        this.bytesPerSample = bytesPerSample;
        this.durationMicroTime = durationMicroTime;
    }
}
