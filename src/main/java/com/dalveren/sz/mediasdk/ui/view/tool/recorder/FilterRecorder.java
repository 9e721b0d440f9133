/*
 * Restores a saved filter choice. The constructor fixes the record file path, and canApply reports
 * whether a view exists and the camera render function is prepared. apply reads the record, posts
 * it on the default EventBus as a FilterAutoApplyEvent, and keeps the restored filter in
 * cachedFilter.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.recorder;

import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.MediaFunction;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolGroupView;
import com.dalveren.sz.mediasdk.ui.view.tool.event.FilterAutoApplyEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class FilterRecorder extends FeatureRecorder<SSZFilterInfo> {

    @NotNull
    public final String filePath;

    /**
     * Volatile so that a filter written by apply is seen by other threads; it stays null until a
     * record has been applied.
     */
    public volatile SSZFilterInfo cachedFilter;

    public FilterRecorder(long id, String paramKey) {
        super(id, paramKey);
        String path = "";
        try {
            // The path joins the record directory for this id with a key-specific file name; if
            // building it throws, the error is logged and filePath stays the empty string.
            path = pathProvider.getRecordDir(id) + File.separator + "feature_filter_record_" + getRecordKey() + ".dat";
        } catch (Throwable e) {
            MediaLogger.error("FeatureRecorder", "fail to create path(Filter)", e);
        }
        filePath = path;
    }

    @Override
    public void apply() {
        SSZFilterInfo filter = readRecord(filePath);
        if (filter == null) {
            MediaLogger.info("FeatureRecorder", "apply(Filter): no record to apply");
            return;
        }
        MediaLogger.info("FeatureRecorder", "apply(Filter): start applying");
        EventBus.getDefault().post(new FilterAutoApplyEvent(filter));
        // The filter is cached only after posting, and not at all when no record was read.
        cachedFilter = filter;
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
}
