package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoded audio sample (an AAC frame) and its buffer info.
 */
public class SSZAudioStream extends SSZAVStream {

    public SSZAudioStream(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, int codecType) {
        super(1);
        this.data = data;
        this.bufferInfo = bufferInfo;
        this.codecType = codecType;
    }
}
