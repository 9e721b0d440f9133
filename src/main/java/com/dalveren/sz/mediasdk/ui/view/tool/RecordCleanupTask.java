/*
 * Logs and then deletes what is stored under one timestamp. That covers the record directory
 * resolved by FeatureRecorder and the timer and speed entries in MediaKv. Each removal sits in its
 * own try block, so a failure is logged and the remaining steps still run.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.camera.CameraLogUtils;
import com.dalveren.sz.mediasdk.kv.MediaKv;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.view.tool.recorder.FeatureRecorder;

import java.io.File;

/**
 * Removes the stored feature records (files and kv entries) for one record id.
 */
public final class RecordCleanupTask implements Runnable {

    public final long timestamp;

    public RecordCleanupTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        StringBuilder builder = new StringBuilder("clear record for ");
        long timestamp = this.timestamp;
        CameraLogUtils.appendAndLog(builder, timestamp, "SSZCameraFeatureManager");
        try {
            FileUtils.deleteFile(
                  new File(
                        FeatureRecorder.Companion.getRecordDir(timestamp)
                  ));
        } catch (Throwable e) {
            MediaLog.error("SSZCameraFeatureManager", "fail to delete record directory", e);
        }
        try {
            // Keys are a fixed prefix followed by the decimal timestamp. For example, timestamp 42
            // gives camera_feature_timer_record_42 here and camera_feature_speed_record_42 below.
            MediaKv.instance.remove("camera_feature_timer_record_" + timestamp);
        } catch (Throwable e) {
            MediaLog.error("SSZCameraFeatureManager", "fail to remove timer record", e);
        }
        try {
            MediaKv.instance.remove("camera_feature_speed_record_" + timestamp);
        } catch (Throwable e) {
            MediaLog.error("SSZCameraFeatureManager", "fail to remove speed record", e);
        }
    }
}
