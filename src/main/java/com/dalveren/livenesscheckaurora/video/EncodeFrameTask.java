/*
 * Encodes one frame into the recorder's shared encoder. The encoder is created on first use and
 * kept in pendingCall for later frames. With the recorder's flag on, an NV21 encoder is tried
 * first; if it cannot start, a bitmap encoder is used instead. An NV21 encoder that fails before
 * writing any frame is swapped for a bitmap encoder, and the frame is retried once. Only
 * successful encodes add the frame's timestamp.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;

import org.json.JSONObject;

public final class EncodeFrameTask implements Runnable {
    public final VideoUploader recorder;

    public final byte[] frame;

    public final int width;

    public final int height;

    public final int rotation;

    public final long timestamp;

    public EncodeFrameTask(VideoUploader recorder, byte[] frame, int width, int height, int rotation, long timestamp) {
        this.recorder = recorder;
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        byte[] nv21 = this.frame;
        long ts = this.timestamp;
        String TAG = VideoUploader.LOG_TAG;
        VideoUploader r = this.recorder;
        FrameEncoder encoder = r.pendingCall;
        int w = this.width;
        int h = this.height;
        int rot = this.rotation;
        String parentDir = r.parentDir;
        String sessionId = r.sessionId;
        JSONObject extraInfo = r.extraInfo;

        if (encoder == null) {
            boolean usedNv21 = false;
            if (r.flagEnabled) {
                MiniMp4Nv21Encoder nv21Enc = new MiniMp4Nv21Encoder(parentDir, sessionId, extraInfo, false);
                // If the NV21 encoder cannot start for this width, height and rotation, it is
                // released at once so it holds nothing, and the bitmap encoder below takes its
                // place.
                if (nv21Enc.ensureStarted(w, h, rot)) {
                    encoder = nv21Enc;
                    usedNv21 = true;
                } else {
                    nv21Enc.release();
                }
            }

            if (!usedNv21) {
                encoder = new MiniMp4BitmapEncoder(parentDir, sessionId, extraInfo, false);
            }

            r.pendingCall = encoder;
        }

        try {
            boolean success = r.pendingCall.encodeFrame(w, h, rot, nv21);
            if (!success) {
                // Fall back to the bitmap encoder if the NV21 encoder failed before any frame was written
                FrameEncoder prev = r.pendingCall;
                if (prev instanceof MiniMp4Nv21Encoder) {
                    MiniMp4Nv21Encoder nv21Enc = (MiniMp4Nv21Encoder) prev;
                    // Once the NV21 encoder has written any frame, no switch happens, and the
                    // failed frame is only logged.
                    if (nv21Enc.frameCount == 0) {
                        prev.release();
                        r.pendingCall = new MiniMp4BitmapEncoder(parentDir, sessionId, extraInfo, false);
                        Logger2.log(TAG, StringDecoder.decode(""));
                        success = r.pendingCall.encodeFrame(w, h, rot, nv21);
                    }
                }
            }

            if (success) {
                r.timestamps.add(ts);
            } else {
                Logger2.log(TAG, StringDecoder.decode(""));
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            Logger2.log(TAG, StringDecoder.decode(""));
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }
}
