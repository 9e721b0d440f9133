package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import com.dalveren.sz.graphics.PluginLoader;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.director.ExportDirector;

import java.io.File;

/**
 * "Next" on the template preview: an export that is still current opens the edit page at once;
 * otherwise the preview pauses and the template is exported, behind the loading dialog, into a new
 * file of the app's cache. The transcode listener takes it from there.
 */
final class NextButtonClickListener implements View.OnClickListener {
    private final SSZMediaTemplatePreviewActivity activity;

    NextButtonClickListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.hasChanged && activity.videoPath != null && new File(activity.videoPath).exists()) {
            activity.jumpToEditPage();
            return;
        }
        if (activity.exportDirector != null) {
            return;
        }
        if (activity.previewDirector != null) {
            activity.previewDirector.pause();
        }
        activity.loadingDialog.show();
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(activity.templateJsonPath);
        int fps = activity.makeRootAction(render, false);
        SSZMediaOutputSpec outputSpec = render.getOutputSpec();
        int width = outputSpec == null ? 0 : outputSpec.getOutputWidth();
        int height = outputSpec == null ? 0 : outputSpec.getOutputHeight();
        activity.videoPath = new File(activity.getCacheDir(), "template_" + System.currentTimeMillis() + ".mp4").getPath();
        VideoConfig config = new VideoConfig(width, height, fps, render.getDurationMicroTime(), PluginLoader.DEFAULT, true, true, false);
        activity.exportDirector = new ExportDirector(config, activity.editAction, activity.videoPath, activity.transcodeListener);
        activity.exportDirector.start();
    }
}
