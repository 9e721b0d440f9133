/*
 * Hosts the live or replay video surface. obtainViewHolder picks or builds a VideoViewHolder for a
 * PlayerType, sharing the one stored on a LiveStreamingReplayActivity when the layout sits inside
 * one. VideoViewManager lazily creates the real view: a ShopeeVideoView for MMC, or a
 * ReplacedTextureView otherwise. MMC-surface views get a full-size tagged cover child that
 * setSurfaceCover can later paint. switchPlayerType attaches the holder's view to the anchor and
 * releaseVideoView detaches it, while for MMCRTC the layout itself serves as the video view.
 */
package com.dalveren.live.livestreaming.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.app.asyncinflate.WeakContextWrapper;
import com.dalveren.live.livestreaming.audience.activity.LiveStreamingReplayActivity;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.player.api.PlayerType;
import com.dalveren.video_player.view.ReplacedTextureView;
import com.dalveren.video_player.view.ShopeeVideoView;

public class VideoLayout extends LiveVideoContainer {
    
    public boolean noNeedPauseWhenDetached = false;

    public static final int DEFAULT_MODE = 0;

    /**
     * Current holder. Inside a replay activity it is the same object as that activity's
     * playerInstance.
     */
    public VideoViewHolder viewHolder;

    /** The mode the layout shows its video in: DEFAULT_MODE in the room, or the float window's. */
    public int videoMode = DEFAULT_MODE;

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLiveType(1);
    }

    /**
     * True only for a ShopeeVideoView whose renderMode is 4, which createView sets when MMC
     * surface is enabled. A null view gives false.
     */
    public static boolean isMmcView(View view) {
        if (view == null) {
            return false;
        }
        // mode 4 is the MMC surface mode
        return view instanceof ShopeeVideoView && 4 == ((ShopeeVideoView) (view)).renderMode;
    }

    /**
     * Finds the cover child that createView added by tag, then makes it fully opaque and visible
     * with the given background. Views without that cover, such as a ReplacedTextureView, are left
     * unchanged.
     */
    public static void setSurfaceCover(View view, Drawable drawable) {
        View cover = view.findViewWithTag("mmc surface cover");
        if (cover != null) {
            cover.setAlpha(1);
            cover.setBackground(drawable);
            cover.setVisibility(View.VISIBLE);
        }
    }

    public static class VideoViewManager extends VideoViewHolder<View> {

        public VideoViewManager(Context context, PlayerType type, boolean isReplay) {
            super(context, type, isReplay);
        }

        @Override
        public final View createView(Context context) {
            // Locking on the holder stops two callers from each building a view. The first call
            // creates it, and later calls return the same view whatever context they pass.
            synchronized (this) {
                if (view == null) {
                    WeakContextWrapper temp = new WeakContextWrapper(context);
                    // MMC surface mode needs both disableMmc to be false and the A/B switch to be
                    // on.
                    boolean isUseMMC = !disableMmc && AbTestConfig.isMmcSurfaceEnabled();
                    XLog.i("ShopeeVideoViewManager", "getVideoView " + playerType);
                    switch (playerType) {
                        case MMC:
                            if (isUseMMC) {
                                view = new ShopeeVideoView(temp, null, 4);
                            } else {
                                view = new ShopeeVideoView(temp, null);
                            }
                            break;
                        // Any type other than MMC gets a ReplacedTextureView.
                        default:
                            view = new ReplacedTextureView(temp);
                            break;
                    }
                    // The cover fills the whole surface but starts with no background, so it shows
                    // nothing until setSurfaceCover gives it one.
                    if (isMmcView(view)) {
                        View cover = new View(view.getContext());
                        cover.setTag("mmc surface cover");
                        ((ShopeeVideoView) view).addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
            return view;
        }

        @Override
        public PlayerType getPlayerType() {
            return playerType;
        }
    }

    /**
     * For MMCRTC the container itself is returned and no holder is created. Other types go through
     * obtainViewHolder with isReplay false, which it forces to true inside a replay activity.
     */
    public final View getVideoView(PlayerType type) {
        return type == PlayerType.MMCRTC ?
                this :
                obtainViewHolder(type, false).createView(getContext());
    }

    public final VideoViewHolder obtainViewHolder(PlayerType type, boolean isReplay) {
        // In a replay activity, that activity's playerInstance replaces this layout's holder and
        // isReplay becomes true, so all layouts in the activity share one player.
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity instanceof LiveStreamingReplayActivity) {
            LiveStreamingReplayActivity replayActivity = (LiveStreamingReplayActivity) activity;
            viewHolder = replayActivity.playerInstance;
            isReplay = true;
        }

        // A holder is reused only for the same PlayerType. On a mismatch the reference is dropped
        // and a new VideoViewManager is built, whose view appears only once createView runs.
        if (viewHolder != null && viewHolder.getPlayerType() == type) {
            return viewHolder;
        } else {
            viewHolder = null;
        }
        viewHolder = new VideoViewManager(getContext(), type, isReplay);
        // Stores the new holder back on the replay activity so the next lookup there reuses it.
        if (activity instanceof LiveStreamingReplayActivity) {
            ((LiveStreamingReplayActivity) activity).playerInstance = viewHolder;
        }
        return viewHolder;
    }

    public final void switchPlayerType(PlayerType type, boolean isReplay) {
        // MMCRTC is skipped because the layout is itself the video view and needs no holder.
        if (type != PlayerType.MMCRTC) {
            viewHolder = obtainViewHolder(type, isReplay);
            addToAnchor(viewHolder.view);
        }
    }

    /**
     * Detaches the current holder's view but keeps the holder, so a later obtainViewHolder with
     * the same type reuses it.
     */
    public final void releaseVideoView() {
        if (viewHolder != null) {
            removeFromAnchor(viewHolder.view, true);
        }
    }

    public void setNoNeedPauseWhenDetachedFromWindow(boolean noNeedPauseWhenDetached) {
        this.noNeedPauseWhenDetached = noNeedPauseWhenDetached;
    }


    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public void setViewHolder(VideoViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }
}
