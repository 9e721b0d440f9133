/*
 * Forwards video, audio and SEI frames from a push source to an SSZCameraEncoder, holding the
 * encoder only through a WeakReference so this callback does not keep it reachable. Once the
 * encoder has been collected, each callback drops its frame silently.
 */
package com.dalveren.sz.yasea;

import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;

import java.lang.ref.WeakReference;

class CameraPushCallBack implements SSZPushSource.PushSourceCallback {

    /**
     * Weak, so the encoder can be garbage collected while the push source still holds this
     * callback.
     */
    private WeakReference<SSZCameraEncoder> encoderWeakReference;

    public CameraPushCallBack(SSZCameraEncoder encoder) {
        encoderWeakReference = new WeakReference<>(encoder);
    }

    @Override
    public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame videoFrame) {
        if (encoderWeakReference != null) {
            // Reads the referent once into a local, so it cannot be cleared between the null check
            // and the call.
            SSZCameraEncoder encoder = encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetRgbaFrame(videoFrame);
            }
        }
    }

    @Override
    public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame audioFrame) {
        if (encoderWeakReference != null) {
            SSZCameraEncoder encoder = encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetPcmFrame(audioFrame);
            }
        }
    }

    @Override
    public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame seiFrame) {
        if (encoderWeakReference != null) {
            SSZCameraEncoder encoder = encoderWeakReference.get();
            if (encoder != null) {
                encoder.onGetSeiFrame(seiFrame);
            }
        }
    }

}
