package com.dalveren.live.livestreaming.feature.floatwindow.view;

import android.view.WindowManager;

import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatVideoInfo;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;

/**
 * The float window over the other apps: its view, its window params and the window manager that
 * adds, moves and removes it.
 */
public class FloatWindowController {

    /** The window's width in dp: the longer side of a landscape video, the shorter of a vertical one. */
    public static final float LANDSCAPE_WIDTH_DP = 180F;
    public static final float VERTICAL_WIDTH_DP = 108F;

    public FloatVideoView floatView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /** The distance a touch moves before it drags the window. */
    public int touchSlop;
    public boolean isShowing;

    /**
     * Sizes the window's video to the video's ratio (width over height); a vertical video with no
     * ratio gets 9:16, a landscape one 16:9.
     */
    public void updateSize(FloatVideoInfo info, boolean isVertical, float ratio) {
        if (floatView == null) {
            return;
        }
        float videoRatio = ratio > 0F ? ratio : (isVertical ? 9F / 16F : 16F / 9F);
        int width = (int) DimenUtils.dpToPx(isVertical ? VERTICAL_WIDTH_DP : LANDSCAPE_WIDTH_DP);
        int height = (int) (width / videoRatio);
        floatView.setVideoSize(width, height);
        if (isShowing) {
            updateLayout();
        }
    }

    /** Adds the window, once. */
    public void show() {
        if (floatView == null || isShowing) {
            return;
        }
        try {
            windowManager.addView(floatView, layoutParams);
            isShowing = true;
        } catch (RuntimeException e) {
            LiveLog.e(e, "float window show");
        }
    }

    /** Removes the window while it shows. */
    public void dismiss() {
        if (floatView == null || !isShowing) {
            return;
        }
        isShowing = false;
        try {
            windowManager.removeViewImmediate(floatView);
        } catch (RuntimeException e) {
            LiveLog.e(e, "float window dismiss");
        }
    }

    /** Moves the window to its params' place. */
    public void updateLayout() {
        if (floatView == null || !isShowing) {
            return;
        }
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (RuntimeException e) {
            LiveLog.e(e, "float window update");
        }
    }
}
