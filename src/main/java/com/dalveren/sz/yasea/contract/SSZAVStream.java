package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded sample of a push's streams; streamType is 1 for audio, 2 for video and 3 for SEI.
 */
public class SSZAVStream {
    public int streamType;
    public ByteBuffer data;
    public MediaCodec.BufferInfo bufferInfo;
    public long decodedTimestamp;
    public int codecType;

    protected SSZAVStream(int streamType) {
        this.streamType = streamType;
    }
}
