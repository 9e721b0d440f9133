package com.dalveren.live.livestreaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The view binding of layout live_streaming_layout_auction_shrink_card_count_down_timer, whose root is its count-down text. */
public final class LiveStreamingLayoutAuctionShrinkCardCountDownTimerBinding implements ViewBinding {
    @NonNull
    public final RobotoTextView tvCountDown;

    public LiveStreamingLayoutAuctionShrinkCardCountDownTimerBinding(@NonNull RobotoTextView tvCountDown) {
        this.tvCountDown = tvCountDown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return tvCountDown;
    }
}
