package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The view binding of layout promotion_psp_label_timer: the PSP price label's background, its
 * text, its countdown and its stock left.
 */
public final class PromotionPspLabelTimerBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View streamingPriceBg;
    @NonNull
    public final TextView tvStreamingPrice;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final TextView tvLeftCount;

    private PromotionPspLabelTimerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.streamingPriceBg = rootView.findViewById(R.id.streaming_price_bg);
        this.tvStreamingPrice = rootView.findViewById(R.id.tv_streaming_price);
        this.tvTimer = rootView.findViewById(R.id.tv_timer);
        this.tvLeftCount = rootView.findViewById(R.id.tv_left_count);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PromotionPspLabelTimerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promotion_psp_label_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PromotionPspLabelTimerBinding(root);
    }
}
