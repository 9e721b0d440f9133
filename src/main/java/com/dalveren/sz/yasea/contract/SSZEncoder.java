package com.dalveren.sz.yasea.contract;

import android.media.MediaFormat;

/**
 * An encoder of the push: it hands what it encodes to its callback.
 */
public interface SSZEncoder {

    interface SSZEncodeCallback {
        void onEncodeError(int errorCode);

        void onEncodeSuccess(SSZEncoder encoder, SSZAVStream outStream);

        void onAudioEncodeReady(MediaFormat format);

        void onVideoEncodeReady(MediaFormat format);

        void onSeiEncodeReady();
    }
}
