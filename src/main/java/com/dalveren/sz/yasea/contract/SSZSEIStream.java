package com.dalveren.sz.yasea.contract;

/**
 * An SEI message of the push, with the source it tells of and its network time.
 */
public class SSZSEIStream extends SSZAVStream {
    public int sourceType;
    public long nptTime;

    public SSZSEIStream() {
        super(3);
    }
}
