package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.product.ProductTextUtilKt;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The plain streaming price tag, and what the product price tags tell their owner about their
 * countdowns.
 */
public final class ProductTimerListeners extends TextView {

    public ProductTimerListeners(Context context) {
        super(context);
        setText(ProductTextUtilKt.getPriceTag());
    }

    /** 1: the tag stands before a countdown (left corners rounded); any other: the tag alone. */
    public void setMode(int mode) {
        setBackground(ResourceUtils.getDrawable(getContext(), mode == 1
                ? R.drawable.live_streaming_bg_streaming_price_tag_left_corner
                : R.drawable.live_streaming_bg_streaming_price_tag_all_corner));
    }

    /** Told when a tag's countdown has run out. */
    public interface Callback {
        void onTimerEnd();
    }
}
