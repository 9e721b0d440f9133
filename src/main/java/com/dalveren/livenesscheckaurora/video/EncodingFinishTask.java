/*
 * Finishes a capture session: writes the colour and frame status sequences into the request's
 * businessParameters, completes the MP4 encoder and saves the resulting bytes through the manager.
 * When requestParams has newLCFlow set, the bytes are signed with LivenessProtection before
 * saving. Monitor flow events mark the stages: "0" for the finished encoding, "1" for signing and
 * "2" for saving. The stage-"2" completion event is sent only when saveMp4 returns true.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.iv.utils.Monitor.MonitorType;
import com.dalveren.livenesscheck.protection.LivenessProtection;

import org.json.JSONObject;

public final class EncodingFinishTask implements Runnable {
    public final VideoFileManager manager;

    public EncodingFinishTask(VideoFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Any exception while updating the parameters is swallowed so that encoding still
        // finishes.
        try {
            // A missing or non-object businessParameters gets a fresh object; the put below stores
            // it back, which matters only in that case.
            JSONObject businessParameters = manager.requestParams.optJSONObject("businessParameters");
            if (null == businessParameters) {
                businessParameters = new JSONObject();
            }
            // colorSeq comes from statusDigits and frameSeq from statusLetters, both as their
            // current text.
            businessParameters.put("colorSeq", manager.statusDigits.toString());
            businessParameters.put("frameSeq", manager.statusLetters.toString());
            Logger2.debug("EncoderFileManage", "colorSeq :" + manager.statusDigits);
            Logger2.debug("EncoderFileManage", "frameSeq :" + manager.statusLetters);
            manager.requestParams.put("businessParameters", businessParameters);
        } catch (Exception ignored) {
        }

        Logger2.debug("EncoderFileManage", "Starting video encoding finish");
        byte[] videoData = null;

        // With no encoder, videoData stays null and the whole save block below is skipped.
        if (manager.encoder == null) {
            Logger2.debug("EncoderFileManage", "Cannot finish video: encoder is released or null");
        } else {
            try {
                // Any exception from finish, including a failed cast, is logged and leaves
                // videoData null.
                videoData = ((MiniMp4BitmapEncoder) manager.encoder).finish();
            } catch (Exception e) {
                Logger2.debug("EncoderFileManage", "finishEncoding error: " + e.getMessage());
            }
        }

        // An empty result is treated like a failure: no metrics are sent and nothing is saved.
        if (videoData != null && videoData.length != 0) {
            // The frame count is reported as the number of characters in statusLetters.
            Monitor.monitorPerformance(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1",
                    manager.transactionId, "frequency", "frameCnt", manager.statusLetters.length());
            // Size in whole KB, using integer division: 5000 bytes gives 4.
            Monitor.monitorPerformance(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1",
                    manager.transactionId, "frequency", "memVidSize", videoData.length / 1024);
            Logger2.debug("EncoderFileManage", "Video encoding completed, size: " + videoData.length / 1024 + " KB");
            Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                    "0", 99999, manager.requestParams);
            Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                    "1", -1, manager.requestParams);
            // optBoolean yields false when the key is absent, so saving unsigned is the default.
            if (manager.requestParams.optBoolean("newLCFlow")) {
                byte[] signed = LivenessProtection.signMedia(videoData);
                // The stage-"1" completion event is sent only when signing made the data longer
                // than the raw video.
                if (signed.length > videoData.length) {
                    Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                            "1", 99999, manager.requestParams);
                }
                Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                        "2", -1, manager.requestParams);
                if (manager.saveMp4(signed)) {
                    Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                            "2", 99999, manager.requestParams);
                }
            } else if (manager.saveMp4(videoData)) {
                Monitor.monitorFlow(MonitorType.MEMVIDEO, manager.productLine, manager.userId, "12.5.0.1", manager.transactionId,
                        "2", 99999, manager.requestParams);
            }

        }
    }
}
