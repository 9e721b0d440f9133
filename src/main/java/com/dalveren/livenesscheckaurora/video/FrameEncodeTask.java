/*
 * Encodes one camera frame into the recorder's shared encoder and records the frame's index when
 * encoding succeeds. If the recorder holds no encoder yet, the task picks one: the bitmap encoder
 * when flagEnabled is false, otherwise an NV21 encoder that must start at the frame's width,
 * height and stride, with the bitmap encoder as the fallback. The chosen encoder is stored in
 * uploadCallback so later tasks reuse it, and baseUrl is set alongside each choice.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;

import org.json.JSONObject;

public final class FrameEncodeTask implements Runnable {

    public final VideoUploader recorder;
    public final byte[] frameData;
    public final int width;
    public final int height;
    public final int stride;
    public final int frameIndex;

    public FrameEncodeTask(VideoUploader recorder, byte[] frameData, int width, int height, int stride, int frameIndex) {
        this.recorder = recorder;
        this.frameData = frameData;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.frameIndex = frameIndex;
    }

    @Override
    public void run() {
        byte[] data = frameData;
        int idx = frameIndex;
        VideoUploader self = recorder;
        FrameEncoder localEncoder = self.uploadCallback;
        String tag = VideoUploader.LOG_TAG;
        int w = width, h = height, s = stride;
        String base = self.parentDir;
        String sid = self.sessionId;
        JSONObject extras = self.extraInfo;

        if (localEncoder == null) {
            if (!self.flagEnabled) {
                self.baseUrl = StringDecoder.decode("");
                Logger2.log(tag, StringDecoder.decode("") + self.baseUrl + StringDecoder.decode(""));
                localEncoder = new MiniMp4BitmapEncoder(base, sid, extras, true);
            } else {
                MiniMp4Nv21Encoder enc = new MiniMp4Nv21Encoder(base, sid, extras, true);
                boolean ok = enc.ensureStarted(w, h, s);
                if (ok) {
                    localEncoder = enc;
                    self.baseUrl = StringDecoder.decode("");
                    Logger2.log(tag, StringDecoder.decode("") + self.baseUrl + StringDecoder.decode(""));
                } else {
                    // The NV21 encoder that failed to start is released before the bitmap encoder
                    // replaces it.
                    enc.release();
                    self.baseUrl = StringDecoder.decode("");
                    Logger2.log(tag, StringDecoder.decode("") + self.baseUrl + StringDecoder.decode(""));
                    localEncoder = new MiniMp4BitmapEncoder(base, sid, extras, true);
                }
            }
            self.uploadCallback = localEncoder;
        }

        try {
            // Encodes through the recorder field rather than localEncoder, so an encoder stored
            // there by the fallback below is the one used.
            boolean ok = self.uploadCallback.encodeFrame(w, h, s, data);
            // Fall back to the bitmap encoder when the NV21 encoder fails before encoding any frame.
            if (!ok && self.uploadCallback instanceof MiniMp4Nv21Encoder && ((MiniMp4Nv21Encoder) self.uploadCallback).frameCount == 0) {
                // A frameCount of 0 limits the swap to the point before any frame was written, so
                // an encoder that already holds frames is not replaced partway through.
                self.uploadCallback.release();
                self.uploadCallback = new MiniMp4BitmapEncoder(base, sid, extras, true);
                self.baseUrl = StringDecoder.decode("");
                Logger2.log(tag, StringDecoder.decode(""));
                ok = self.uploadCallback.encodeFrame(w, h, s, data);
            }
            // appendStep is called only for frames the encoder accepted, so a failed frame leaves
            // no step index.
            if (ok) {
                self.appendStep(idx);
            } else {
                Logger2.log(tag, StringDecoder.decode(""));
            }
        } catch (OutOfMemoryError oom) {
            Logger2.log(tag, StringDecoder.decode(""));
        } catch (Exception e) {
            Logger2.log(tag, StringDecoder.decode("") + e.getMessage());
        }
    }
}
