/*
 * Finishes a recording in two stages. First it stores the step and action logs in a JSON object
 * inside the recorder's extra info. If an upload callback is set, it then finishes that callback
 * and, for non-empty bytes, reports metrics and writes the video, signing it first when an
 * extra-info flag is true. Second, it finishes the local frame encoder, writes its output to the
 * cache directory under tempFileName, and logs markers built from the recorded timestamps.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.livenesscheck.protection.LivenessProtection;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public final class FinishRecordingTask implements Runnable {
    public final VideoUploader recorder;

    public FinishRecordingTask(VideoUploader recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        VideoUploader r = this.recorder;
        JSONObject extra = r.extraInfo;

        String TAG = VideoUploader.LOG_TAG;
        try {
            // optJSONObject returns null when the key is missing or holds a non-object, so a fresh
            // object is used then; otherwise the existing entries are kept and the two logs are
            // added to them.
            JSONObject pl = extra.optJSONObject(StringDecoder.decode(""));
            if (pl == null) {
                pl = new JSONObject();
            }

            pl.put(StringDecoder.decode(""), r.stepLog.toString());
            pl.put(StringDecoder.decode(""), r.actionLog.toString());
            Logger2.log(TAG, StringDecoder.decode("") + r.stepLog);
            Logger2.log(TAG, StringDecoder.decode("") + r.actionLog);
            extra.put(StringDecoder.decode(""), pl);
        } catch (Exception ignored) {
        }

        Logger2.log(TAG, StringDecoder.decode(""));
        byte[] bytes = null;
        if (r.uploadCallback == null) {
            Logger2.log(TAG, StringDecoder.decode(""));
        } else {
            try {
                Logger2.log(TAG, StringDecoder.decode("") + r.baseUrl);
                // An exception from finish is logged and treated as no data, which skips all the
                // metric reporting and file writing below.
                bytes = r.uploadCallback.finish();
            } catch (Exception e) {
                Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
                bytes = null;
            }
        }

        if (bytes != null && bytes.length > 0) {
            // Sizes are reported in whole kilobytes by integer division, so 2,500,000 bytes gives
            // 2441; the call above reports the action log's character count instead.
            Monitor.monitorPerformance(
                    Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), StringDecoder.decode(""), r.actionLog.length());
            Monitor.monitorPerformance(
                    Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), StringDecoder.decode(""), bytes.length / 1024);
            Logger2.log(TAG, StringDecoder.decode("") + bytes.length / 1024 + StringDecoder.decode(""));
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), 99999, r.extraInfo);
            Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), -1, r.extraInfo);
            if (extra.optBoolean(StringDecoder.decode(""))) {
                byte[] signed = LivenessProtection.signMedia(bytes);
                // A signed result longer than the input adds one more flow event; either way, the
                // signed bytes are what get written.
                if (signed.length > bytes.length) {
                    Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), 99999, r.extraInfo);
                }

                Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), -1, r.extraInfo);
                if (r.writeVideoFile(signed)) {
                    Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), 99999, r.extraInfo);
                }
            } else if (r.writeVideoFile(bytes)) {
                Monitor.monitorFlow(Monitor.MonitorType.MEMVIDEO, r.bizCode, r.bizSubCode, StringDecoder.decode(""), r.sessionId, StringDecoder.decode(""), 99999, r.extraInfo);
            }
        }

        String tmpName = r.tempFileName;
        FrameEncoder encoder = r.pendingCall;
        if (encoder == null) {
            // With no encoder (none created yet, or cleared by ReleaseTask), the whole local stage
            // is skipped.
            return;
        }

        try {
            bytes = encoder.finish();
            // The frame count goes into retryCount and the output byte size (0 for null) into
            // startTime; both are set before any write, so they hold even when nothing is written.
            r.retryCount = r.timestamps.size();
            r.startTime = (long) (bytes == null ? 0 : bytes.length);
            if (bytes != null && bytes.length > 0) {
                // try-with-resources closes the stream even if write fails; that exception reaches
                // the outer catch and is only logged.
                try (FileOutputStream out = new FileOutputStream(new File(r.cacheDir, tmpName))) {
                    out.write(bytes);
                }

                Logger2.log(
                        TAG,
                        StringDecoder.decode("")
                                + tmpName
                                + StringDecoder.decode("")
                                + r.timestamps.size()
                                + StringDecoder.decode("")
                                + bytes.length / 1024
                                + StringDecoder.decode(""));
            }

            if (r.videoConfig != null) {
                JSONObject markers = new JSONObject();
                r.videoConfig.populateJson(markers, r.timestamps);
                Logger2.log(TAG, StringDecoder.decode("") + markers);
            }
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }
}
