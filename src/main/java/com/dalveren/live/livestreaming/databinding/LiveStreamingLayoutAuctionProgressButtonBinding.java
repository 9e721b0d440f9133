package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The view binding of layout live_streaming_layout_auction_progress_button. */
public final class LiveStreamingLayoutAuctionProgressButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RobotoTextView btnAction;
    @NonNull
    public final ProgressBar loadingProgress;

    public LiveStreamingLayoutAuctionProgressButtonBinding(@NonNull FrameLayout rootView,
            @NonNull RobotoTextView btnAction, @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
