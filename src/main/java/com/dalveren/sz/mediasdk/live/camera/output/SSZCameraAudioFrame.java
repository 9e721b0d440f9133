package com.dalveren.sz.mediasdk.live.camera.output;

/** The live camera's audio: the microphone mixed with the background music. */
public class SSZCameraAudioFrame {
    public SSZCameraAudioData mixedData;
}
