package com.dalveren.sz.yasea.capture;

/**
 * Receives the mixed audio that a capture source records, and the state of its background music.
 */
public interface IAudioDataCallback {
    void onAudioDataCame(byte[] data, int size, long pts, int sampleRate, int sampleFormat, int channels);

    void onAudioPlayState(int state);
}
