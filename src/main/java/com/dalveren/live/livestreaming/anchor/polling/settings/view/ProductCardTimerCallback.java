package com.dalveren.live.livestreaming.anchor.polling.settings.view;

import android.view.View;

import com.dalveren.live.livestreaming.feature.product.view.ProductCardView;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerListeners;

/** Takes a product card's streaming price tag away when its countdown has run out. */
public final class ProductCardTimerCallback implements ProductTimerListeners.Callback {
    private final ProductCardView view;

    public ProductCardTimerCallback(ProductCardView view) {
        this.view = view;
    }

    @Override
    public void onTimerEnd() {
        view.viewBinding.tvStreamingPriceTag.setVisibility(View.GONE);
    }
}
