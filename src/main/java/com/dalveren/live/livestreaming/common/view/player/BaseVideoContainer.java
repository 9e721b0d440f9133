package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One player's place in LiveVideoContainer: it holds the player's view under a loading label. */
public class BaseVideoContainer extends FrameLayout {

    public View videoView;
    public int liveType;
    private final WrapLoadingView wrapLoadingView;

    public BaseVideoContainer(Context context) {
        super(context);
        wrapLoadingView = new WrapLoadingView(context);
        addView(wrapLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WrapLoadingView getWrapLoadingView() {
        return wrapLoadingView;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /** Puts the player's view here in place of the one shown, taking it from where it was. */
    public void attachView(View view, long showId, int index) {
        if (view == null || view == videoView) {
            return;
        }
        detachView(videoView);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, indexOfChild(wrapLoadingView), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = view;
    }

    public void detachView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() == this) {
            removeView(view);
        }
        if (view == videoView) {
            videoView = null;
        }
    }
}
