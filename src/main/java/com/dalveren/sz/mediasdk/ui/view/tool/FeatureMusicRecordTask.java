/*
 * Decides what the music recorder keeps. With no music, or with local music, it clears the
 * recorder's stored record. Otherwise it records the music into the recorder's own file path and
 * logs whether that worked. The recorder is used on every path without a null check, so one must
 * be supplied.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediacamera.apis.cameraview.component.ComponentLogger;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.view.tool.recorder.MusicRecorder;

public final class FeatureMusicRecordTask implements Runnable {

    public final MusicInfo musicInfo;
    public final MusicRecorder recorder;

    public FeatureMusicRecordTask(MusicInfo musicInfo, MusicRecorder recorder) {
        this.musicInfo = musicInfo;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        MusicInfo currentMusic = this.musicInfo;
        MusicRecorder currentRecorder = this.recorder;
        if (null != currentMusic) {
            // Local music needs no recorded copy, so any earlier record is cleared instead.
            if (currentMusic.isLocalMusic) {
                MediaLog.info("FeatureRecorder", "apply(Music): no need to record local music");
                currentRecorder.clearRecord();
            } else {
                String filePath = currentRecorder.filePath;
                boolean result = currentRecorder.record(filePath, currentMusic);
                ComponentLogger.logResult("record(Music): result = ", result, "FeatureRecorder");
            }
        } else {
            currentRecorder.clearRecord();
        }
    }
}
