package com.dalveren.live.livestreaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The view binding of layout live_straeming_anchor_polling_card_state_view. */
public final class PollingCardStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RobotoTextView countdownText;
    @NonNull
    public final RobotoTextView countText;
    @NonNull
    public final RobotoTextView terminateText;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final View divider;
    @NonNull
    public final View terminateIcon;

    public PollingCardStateBinding(@NonNull View rootView, @NonNull RobotoTextView countdownText,
            @NonNull RobotoTextView countText, @NonNull RobotoTextView terminateText,
            @NonNull View backgroundView, @NonNull View divider, @NonNull View terminateIcon) {
        this.rootView = rootView;
        this.countdownText = countdownText;
        this.countText = countText;
        this.terminateText = terminateText;
        this.backgroundView = backgroundView;
        this.divider = divider;
        this.terminateIcon = terminateIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
