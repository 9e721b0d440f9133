package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout product_timer_tag: the price tag's background, its text and its countdown. */
public final class ProductTimerTagBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View streamingPriceBg;
    @NonNull
    public final TextView tvStreamingPrice;
    @NonNull
    public final TextView tvTimer;

    private ProductTimerTagBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.streamingPriceBg = rootView.findViewById(R.id.streaming_price_bg);
        this.tvStreamingPrice = rootView.findViewById(R.id.tv_streaming_price);
        this.tvTimer = rootView.findViewById(R.id.tv_timer);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductTimerTagBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_timer_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProductTimerTagBinding(root);
    }
}
