package com.dalveren.leego.renderv2.vaf.virtualview.view.live;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.comp.live.wrapper.abs.EmptyVideoView;
import com.dalveren.leego.render.common.IVVCardNotifyCenter;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.Objects;

/**
 * Routes card events to one DRENativeLivePlayerImpl. Each action is posted through
 * ThreadUtils.runOnUiThread, so the video view is only touched there.
 */
public final class DRENativeLivePlayerImpl$playerController$1 implements
        IVVCardNotifyCenter.ICardEventHandler {

    public final DRENativeLivePlayerImpl impl;

    public DRENativeLivePlayerImpl$playerController$1(DRENativeLivePlayerImpl impl) {
        this.impl = impl;
    }
    @Override
    public void handleCardEvent(String eventName, String view, JSONObject jsonData) {
        Preconditions.checkNotNull(eventName, "eventName");
        if (impl.DEBUG) {
            Objects.toString(impl.getLiveVideo());
            Objects.toString(jsonData);
            Objects.toString(jsonData != null ? JSONObject.class : null);
        }
        // Names must match exactly. Unknown events are ignored. The null check above keeps the
        // string switch from throwing NullPointerException.
        switch (eventName) {
            // For this player, "destroyALLLivePlayer" and "destroyLivePlayer" both end in
            // destroy() on its video.
            case "destroyALLLivePlayer":
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DRENativeLivePlayerImpl$playerController$1.destroyLiveVideo(impl);
                    }
                });
                break;
            case "destroyLivePlayer":
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DRENativeLivePlayerImpl$playerController$1.releaseLiveVideo(impl);
                    }
                });
                break;
            case "pauseLivePlayer":
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DRENativeLivePlayerImpl$playerController$1.pauseLiveVideo(impl);
                    }
                });
                break;
            case "playLivePlayer":
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DRENativeLivePlayerImpl$playerController$1.playLiveVideo(impl);
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public String getCardIdFromParam(JSONObject param) {
        Preconditions.checkNotNull(param, "param");
        return param.getString("liveId");
    }

    private static final void pauseLiveVideo(DRENativeLivePlayerImpl impl) {
        Preconditions.checkNotNull(impl, "this$0");
        // Pause and hide are checked for null separately. With no live video, neither runs.
        EmptyVideoView it = impl.getLiveVideo();
        if (it != null) {
            it.pause();
        }
        View videoView = impl.getLiveVideo();
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    private static final void releaseLiveVideo(DRENativeLivePlayerImpl impl) {
        Preconditions.checkNotNull(impl, "this$0");
        EmptyVideoView it = impl.getLiveVideo();
        if (it != null) {
            it.destroy();
        }
    }

    /**
     * Mirror of pause: start playback, then make the video visible again.
     */
    private static final void playLiveVideo(DRENativeLivePlayerImpl impl) {
        Preconditions.checkNotNull(impl, "this$0");
        EmptyVideoView it = impl.getLiveVideo();
        if (it != null) {
            it.play();
        }

        View videoView = impl.getLiveVideo();
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
    }

    private static final void destroyLiveVideo(DRENativeLivePlayerImpl impl) {
        Preconditions.checkNotNull(impl, "this$0");
        EmptyVideoView it = impl.getLiveVideo();
        if (it != null) {
            it.destroy();
        }
    }

}
