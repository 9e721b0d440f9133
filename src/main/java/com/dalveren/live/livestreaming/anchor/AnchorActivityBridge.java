package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.feature.product.view.ProductCardNewView;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerListeners;

/**
 * Takes a product card's price tags away when their countdown has run out (ProductCardView's
 * twin is ProductCardTimerCallback).
 */
public final class AnchorActivityBridge implements ProductTimerListeners.Callback {
    private final ProductCardNewView view;

    public AnchorActivityBridge(ProductCardNewView view) {
        this.view = view;
    }

    @Override
    public void onTimerEnd() {
        view.mViewBinding.tvStreamingPriceTag.setVisibility(View.GONE);
        view.mViewBinding.pspStreamingPriceTag.setVisibility(View.GONE);
    }
}
