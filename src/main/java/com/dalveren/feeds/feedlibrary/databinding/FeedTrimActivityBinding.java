package com.dalveren.feeds.feedlibrary.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;

/** The view binding of layout feed_trim_activity. */
public final class FeedTrimActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SSZMediaTrimView mediaTrimView;

    public FeedTrimActivityBinding(@NonNull FrameLayout rootView, @NonNull SSZMediaTrimView mediaTrimView) {
        this.rootView = rootView;
        this.mediaTrimView = mediaTrimView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
