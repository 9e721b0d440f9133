/*
 * Acts as the root of a tree of VideoActions. It forwards prepare, update, render, seek and
 * release to each child in list order, then draws through its own MediaRenderer into a single
 * reused outputInfo. Set-up is split in two: attach creates the GL context and output, and init
 * runs lazily on the first prepare to read the GL maximum texture size. Once the time passes
 * config.destroyCacheTime, update does nothing and render releases instead of drawing.
 */
package com.dalveren.sz.videoengine.actions;

import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.base.MediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.context.VideoContext;
import com.dalveren.sz.videoengine.contracts.TimeInfo;
import com.dalveren.sz.videoengine.contracts.VideoAction;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TemplateRootAction implements VideoAction {

    /**
     * Children are driven in insertion order, and the values their render calls return are
     * ignored.
     */
    public final List<VideoAction> children = new ArrayList<>();
    public final TimeRange timeRange;
    public final SSZMediaOutputInfo outputInfo;
    public MediaRenderer mediaRenderer;
    public VideoContext context;
    public boolean initialized;

    public TemplateRootAction(MediaRenderer mediaRenderer) {
        this.mediaRenderer = mediaRenderer;
        this.outputInfo = new SSZMediaOutputInfo();
        // The range starts at 0 and is open-ended until setTimeRange overwrites it in place.
        this.timeRange = new TimeRange(0, Long.MAX_VALUE);
    }

    @Override
    public SSZMediaOutputInfo render(long timeUs, VideoContext context) {
        // Past the cache limit this returns the last outputInfo without drawing, after releasing
        // children and possibly the renderer.
        if (timeUs > context.config.destroyCacheTime) {
            release(context.config.isSceneChanging);
            return outputInfo;
        }

        for (VideoAction action : children) {
            action.render(timeUs, context);
        }

        // Output time is relative to the range start: a start of 2,000,000 and a timeUs of
        // 5,000,000 render at 3,000,000.
        long outPutTime = timeUs - timeRange.startTime;
        mediaRenderer.render(outPutTime, outputInfo);
        return outputInfo;
    }


    @Override
    public void setTimeRange(TimeInfo timeInfo) {
        Objects.requireNonNull(timeInfo);
        timeRange.startTime = timeInfo.startTime;
        timeRange.endTime = timeInfo.endTime;
    }

    @Override
    public boolean init(VideoContext context) {
        this.context = context;
        this.mediaRenderer.init();

        VideoContext contextData = this.context;
        Objects.requireNonNull(contextData);
        int[] args = new int[1];
        // glGetIntegerv reads from the GL context current on the calling thread. A result of 0
        // leaves openGlMaxSize at its previous value.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, args, 0);
        int max = args[0];
        if (max != 0) {
            contextData.openGlMaxSize = max;
        }
        String.format("OpenGL max support size : %s", contextData.openGlMaxSize);

        initialized = true;
        return true;
    }

    @Override
    public void update(long timeUs, VideoContext context) {
        if (timeUs > context.config.destroyCacheTime) {
            return;
        }
        for (VideoAction action : children) {
            action.update(timeUs, context);
        }
    }

    @Override
    public void attach(VideoContext context) {
        context.createGlContext();

        context.createOutput(mediaRenderer);
    }

    @Override
    public void prepare(long timeUs, VideoContext context, MediaRenderer mediaRenderer) {
        // init runs on the first prepare only, and release does not reset initialized.
        if (!initialized) {
            init(context);
        }
        for (VideoAction action : children) {
            // Children receive this root's renderer, not the mediaRenderer argument.
            action.prepare(timeUs, context, this.mediaRenderer);
        }
    }

    @Override
    public long seek(long timeUs, VideoContext context) {
        for (VideoAction action : children) {
            action.seek(timeUs, context);
        }
        // Returns the requested time unchanged and ignores the children's seek results.
        return timeUs;
    }

    @Override
    public void release(boolean isSceneChanging) {
        for (VideoAction action : children) {
            action.release(isSceneChanging);
        }
        // During a scene change only the children are released and the renderer is kept. Otherwise
        // the renderer is released once and nulled, so a repeated release skips it.
        if (!isSceneChanging && mediaRenderer != null) {
            mediaRenderer.release();
            MediaLog.log("SSZTemplateRootAction", timeRange.toString()+" release");
            mediaRenderer = null;
        }
    }
}
