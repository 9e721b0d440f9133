package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.live.livestreaming.common.view.DotsLoadingView;
import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.feature.costream.view.FloatViewAudioCallView;

/** The view binding of layout live_streaming_layout_audience_small_window_cover (merged into its layout view). */
public final class SmallWindowCoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FloatViewAudioCallView audioCallIcon;
    @NonNull
    public final LSImageView backgroundCover;
    @NonNull
    public final ImageView endedCover;
    @NonNull
    public final LSRobotoTextView endedText;
    @NonNull
    public final DotsLoadingView loading;

    public SmallWindowCoverBinding(@NonNull ConstraintLayout rootView, @NonNull FloatViewAudioCallView audioCallIcon,
            @NonNull LSImageView backgroundCover, @NonNull ImageView endedCover, @NonNull LSRobotoTextView endedText,
            @NonNull DotsLoadingView loading) {
        this.rootView = rootView;
        this.audioCallIcon = audioCallIcon;
        this.backgroundCover = backgroundCover;
        this.endedCover = endedCover;
        this.endedText = endedText;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
