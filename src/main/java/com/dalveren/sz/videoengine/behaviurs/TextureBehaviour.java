/*
 * Drives a TextureRenderer over one time range inside the video action tree. prepare initialises
 * it when the time is at or before the start or inside the range, renders into the supplied
 * MediaRenderer up to the end, and releases once the time is past it. update renders with no
 * MediaRenderer only inside the range and outside a scene change. setTimeRange must run before
 * prepare, update or render, because timeRange starts null.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.MediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.context.VideoContext;
import com.dalveren.sz.videoengine.contracts.TextureRenderer;
import com.dalveren.sz.videoengine.contracts.TimeInfo;
import com.dalveren.sz.videoengine.contracts.VideoAction;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Objects;

public class TextureBehaviour implements VideoAction {

    public final TextureRenderer renderer;
    public TimeRange timeRange;
    /**
     * Copied from TimeInfo.offset and passed to the renderer on every render call.
     */
    public int offset;
    public boolean prepared;
    public VideoContext context;

    public TextureBehaviour(TextureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public SSZMediaOutputInfo render(long timeUs, VideoContext context) {
        Objects.requireNonNull(timeRange);
        return null;
    }

    @Override
    public void setTimeRange(TimeInfo timeInfo) {
        Objects.requireNonNull(timeInfo);
        // The first call creates the range, and later calls mutate it in place so existing
        // references see the new bounds.
        if (timeRange == null) {
            this.timeRange = new TimeRange(timeInfo.startTime, timeInfo.endTime);
        } else {
            timeRange.startTime = timeInfo.startTime;
            timeRange.endTime = timeInfo.endTime;
        }
        offset = timeInfo.offset;
    }


    @Override
    public boolean init(VideoContext context) {
        // Preparation only checks that a renderer exists; no resources are created here.
        prepared = renderer != null;
        this.context = context;
        return prepared;
    }

    @Override
    public void update(long timeUs, VideoContext context) {
        if (timeRange.inRange(timeUs) && !context.config.isSceneChanging) {
            renderer.render(context, timeRange, timeUs, offset, null);
        }
    }

    @Override
    public void attach(VideoContext context) {

    }

    @Override
    public void prepare(long timeUs, VideoContext context, MediaRenderer mediaRenderer) {
        final boolean preRender = timeRange.inRange(timeUs);
        if (!prepared) {
            // For a range of 2,000,000–5,000,000, a first prepare at 6,000,000 skips init. It then
            // calls release, which returns at once because prepared is false.
            if (timeUs <= timeRange.startTime || preRender) {
                init(context);
            }
        }
        if (timeUs > timeRange.endTime) {
            release(context.config.isSceneChanging);
        } else {
            // This also runs before the start time, because only times past endTime take the
            // release branch.
            renderer.render(context, timeRange, timeUs, offset, mediaRenderer);
        }
    }

    @Override
    public long seek(long timeUs, VideoContext context) {
        return 0;
    }

    @Override
    public void release(boolean isSceneChanging) {
        if (!prepared) {
            return;
        }
        long destroyCacheTime = 0;
        if(context != null) {
            destroyCacheTime = context.config.destroyCacheTime;
        }
        // A range that starts at 0 and lasts at least destroyCacheTime survives scene changes:
        // with destroyCacheTime 3,000,000, a 0–10,000,000 range is kept.
        if (isSceneChanging && timeRange.startTime == 0 && timeRange.endTime - timeRange.startTime >= destroyCacheTime) {
            return;
        }
        if (renderer != null) {
            // If renderer.release returns false, prepared stays true, so a later release call
            // tries again.
            prepared = !renderer.release(isSceneChanging);
            MediaLog.log("SSZTextureBehaviour",timeRange.toString()+" release");
        }
    }

}
