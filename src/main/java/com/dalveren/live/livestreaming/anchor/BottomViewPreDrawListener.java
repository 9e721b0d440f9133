package com.dalveren.live.livestreaming.anchor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalveren.live.livestreaming.util.LiveStreamingLocale;

/**
 * Once the screen is laid out, lifts the bottom bar above the navigation bar (its margin was
 * zeroed): the bar's bottom padding becomes the navigation bar's height. It runs once.
 */
public final class BottomViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final LiveStreamingAnchorActivity activity;

    public BottomViewPreDrawListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = activity.binding.getRoot().getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        View bottomView = activity.binding.bottomView;
        int navigationBar = LiveStreamingLocale.getNavigationBarHeight(activity, false);
        bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(), bottomView.getPaddingRight(), navigationBar);
        return true;
    }
}
