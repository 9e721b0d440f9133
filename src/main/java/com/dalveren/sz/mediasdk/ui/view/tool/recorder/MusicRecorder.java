/*
 * Restores a saved music choice. apply reads the record and drops local music and any entry whose
 * file path is empty or no longer exists. Every other record is posted on the default EventBus as
 * an auto-applied MusicApplyEvent. clearRecord only removes the record file after apply has run at
 * least once.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.recorder;

import android.text.TextUtils;

import com.dalveren.sz.mediacamera.apis.cameraview.component.ResultLogger;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicApplyEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class MusicRecorder extends FeatureRecorder<MusicInfo> {

    @NotNull
    public final String filePath;

    /**
     * Set at the start of apply and never reset; it gates clearRecord.
     */
    public boolean applied;

    public MusicRecorder(long id, String paramKey) {
        super(id, paramKey);
        String path = "";
        try {
            path = pathProvider.getRecordDir(id) + File.separator + "feature_music_record_" + getRecordKey() + ".dat";
        } catch (Throwable e) {
            MediaLogger.error("FeatureRecorder", "fail to create path(Music)", e);
        }
        filePath = path;
    }

    @Override
    public void apply() {
        // Set before any check so that the clearRecord calls below pass its guard.
        applied = true;
        MusicInfo musicInfo = readRecord(filePath);
        if (musicInfo != null) {
            if (musicInfo.isLocalMusic) {
                MediaLogger.info("FeatureRecorder", "apply(Music): no need to apply local music");
                clearRecord();
                return;
            }
            // An empty path and a file missing from disk both make the record unusable, so it is
            // removed rather than kept for a later attempt.
            if (TextUtils.isEmpty(musicInfo.musicPath) || !new File(musicInfo.musicPath).exists()) {
                MediaLogger.info("FeatureRecorder", "apply(Music): the music is invalid");
                clearRecord();
                return;
            }
            MediaLogger.info("FeatureRecorder", "apply(Music): start applying");
            MusicApplyEvent event = new MusicApplyEvent(musicInfo, 1);
            event.isAutoApply = true;
            EventBus.getDefault().post(event);
        } else {
            MediaLogger.info("FeatureRecorder", "apply(Music): no record to apply");
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

    public void clearRecord() {
        // A call made before apply is logged and ignored, which leaves the record on disk.
        if (!applied) {
            MediaLogger.info("FeatureRecorder", "clear(Music): has not call apply");
            return;
        }
        ResultLogger.log("clear(Music): result = ", deleteRecord(filePath), "FeatureRecorder");
    }
}
