package com.dalveren.live.livestreaming.feature.product.view;

/** What the product price tags tell their owner about their countdowns. */
public final class ProductTimerListeners {

    private ProductTimerListeners() {
    }

    /** Told when a tag's countdown has run out. */
    public interface Callback {
        void onTimerEnd();
    }
}
