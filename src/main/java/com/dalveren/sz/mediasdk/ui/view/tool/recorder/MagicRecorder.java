/*
 * Restores a saved magic effect. apply reads the record from a per-id, per-key file, skips records
 * without a model, and discards custom-mode records that came from album media. Any other record
 * has its model posted on the default EventBus in a MagicApplyEvent. canApply waits for a view and
 * a prepared camera render function, and clearRecord logs the result of removing the record file.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.recorder;

import com.dalveren.sz.mediacamera.apis.cameraview.component.ResultLogger;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.event.MagicApplyEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.MediaFunction;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolGroupView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class MagicRecorder extends FeatureRecorder<SSZMediaMagicEffectEntity> {

    @NotNull
    public final String filePath;

    public MagicRecorder(long id, String paramKey) {
        super(id, paramKey);
        String path = "";
        try {
            // If composing the path throws, the error is logged and filePath keeps the
            // empty-string fallback.
            path = pathProvider.getRecordDir(id) + File.separator + "feature_magic_record_" + getRecordKey() + ".dat";
        } catch (Throwable e) {
            MediaLogger.error("FeatureRecorder", "fail to create path(Magic)", e);
        }
        filePath = path;
    }

    @Override
    public void apply() {
        SSZMediaMagicEffectEntity entity = readRecord(filePath);
        if (entity == null) {
            MediaLogger.info("FeatureRecorder", "apply(Magic): no record to apply");
            return;
        }
        SSZMediaMagicModel recordModel = entity.getMediaMagicModel();
        // An entity without a model has nothing to post, so it is skipped; unlike the custom case
        // below, its record is kept.
        if (recordModel == null) {
            MediaLogger.info("FeatureRecorder", "apply(Magic): has record, but model is null");
            return;
        }

        // For example, mode 2 with album media type 1 clears the record and posts nothing, while
        // mode 2 with type 0, or any other mode, goes on to be applied.
        boolean isCustomMagic = entity.getMagicMode() == 2;
        if (isCustomMagic && entity.getAlbumMediaType() > 0) {
            MediaLogger.info("FeatureRecorder", "apply(Magic): no need to apply custom human segment Magic");
            clearRecord();
            return;
        }

        MediaLogger.info("FeatureRecorder", "apply(Magic): start applying");
        // Only the model travels on the event, not the whole entity.
        MagicApplyEvent event = new MagicApplyEvent(0);
        event.magicModel = recordModel;
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean canApply(ToolGroupView groupView) {
        // The render function is only queried once a view is present
        if (groupView == null) {
            return false;
        }
        boolean renderReady = false;
        MediaFunction camera = FunctionManager.INSTANCE.getFunction(SSZFunctionID.CAMERA_MMC);
        if (camera != null && camera.isPrepared()) {
            renderReady = true;
        }
        return renderReady;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    public void clearRecord() {
        // Runs whether or not apply has been called, unlike the music recorder's guarded version.
        ResultLogger.log("clear(Magic): result = ", deleteRecord(filePath), "FeatureRecorder");
    }
}
