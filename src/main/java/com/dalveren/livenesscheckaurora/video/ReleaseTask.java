/*
 * Returns the recorder to an idle state: fresh step and action logs, no timestamps, no frame
 * markers, the frame encoder released and cleared, and the upload callback reset and dropped.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.StringDecoder;

public final class ReleaseTask implements Runnable {
    public final VideoUploader recorder;

    public ReleaseTask(VideoUploader recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        VideoUploader r = this.recorder;
        r.actionLog = new StringBuilder();
        r.stepLog = new StringBuilder();
        r.timestamps.clear();
        r.videoConfig = null;
        if (r.pendingCall != null) {
            try {
                r.pendingCall.release();
            } catch (Exception e) {
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + e.getMessage());
            }
            // The encoder reference is cleared even when release throws, so the next
            // EncodeFrameTask builds a new encoder.
            r.pendingCall = null;
        }
        if (r.uploadCallback != null) {
            try {
                r.uploadCallback.reset();
                // These two fields are cleared only after reset succeeds; if reset throws, the
                // callback and the base URL keep their values.
                r.uploadCallback = null;
                r.baseUrl = StringDecoder.decode("");
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode(""));
            } catch (Exception e) {
                Logger2.log(VideoUploader.LOG_TAG, StringDecoder.decode("") + e.getMessage());
            }
        }
    }
}
