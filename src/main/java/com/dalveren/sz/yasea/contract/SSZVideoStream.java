package com.dalveren.sz.yasea.contract;

/**
 * An encoded video sample, with how it was captured and when it was captured and encoded.
 */
public class SSZVideoStream extends SSZAVStream {
    public int captureType;
    public int naluType;
    public String effectData;
    public long capturedTime;
    public long encodedTime;

    public SSZVideoStream() {
        super(2);
    }
}
