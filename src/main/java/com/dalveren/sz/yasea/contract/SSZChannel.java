package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Where encoded streams go out: a channel takes the encoder's tracks and samples, and sends what
 * it makes of them (such as FLV tags) to its server.
 */
public interface SSZChannel {

    void setChannelUri(String uri);

    void pause();

    void resume();

    boolean start();

    void stop();

    boolean sentOut(SSZChannelOutputPacket packet);

    int addTrack(MediaFormat trackFormat);

    void sendIntoChannel(SSZChannelInputPacket packet);

    void setChannelCallback(SSZChannelCallback callback);

    /**
     * Hears what becomes of a channel.
     */
    interface SSZChannelCallback {
    }

    /**
     * An encoded sample for one of the channel's tracks, with what the encoder knew of it.
     */
    class SSZChannelInputPacket {
        public final int index;
        public final ByteBuffer data;
        public final MediaCodec.BufferInfo bufferInfo;
        public final long decodedTimestamp;
        public final int codecType;
        public final int captureType;
        public final int naluType;
        public final String effectData;
        public final long capturedTime;
        public final long encodedTime;
        public final long nptTime;

        public SSZChannelInputPacket(int index, ByteBuffer data, MediaCodec.BufferInfo bufferInfo,
                long decodedTimestamp, int codecType, int captureType, int naluType,
                String effectData, long capturedTime, long encodedTime, long nptTime) {
            this.index = index;
            this.data = data;
            this.bufferInfo = bufferInfo;
            this.decodedTimestamp = decodedTimestamp;
            this.codecType = codecType;
            this.captureType = captureType;
            this.naluType = naluType;
            this.effectData = effectData;
            this.capturedTime = capturedTime;
            this.encodedTime = encodedTime;
            this.nptTime = nptTime;
        }
    }

    /**
     * What the channel sends: the body of one tag, of type 1 (audio) or 2 (video), and its
     * decoding time in milliseconds.
     */
    class SSZChannelOutputPacket {
        public final int type;
        public final byte[] rawData;
        public final int size;
        public final int dts;

        public SSZChannelOutputPacket(int type, byte[] rawData, int size, int dts) {
            this.type = type;
            this.rawData = rawData;
            this.size = size;
            this.dts = dts;
        }
    }
}
