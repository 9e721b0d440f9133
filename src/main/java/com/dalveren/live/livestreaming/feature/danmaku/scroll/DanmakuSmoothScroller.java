package com.dalveren.live.livestreaming.feature.danmaku.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the comment list smoothly to the position that the layout manager targets.
 */
public class DanmakuSmoothScroller extends LinearSmoothScroller {

    public DanmakuSmoothScroller(Context context) {
        super(context);
    }

    /** Hears the comment list's scrolls. */
    public interface ScrollListener {
    }
}
