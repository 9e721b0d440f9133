package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Makes the price tag's plain streaming price view, used when the tag shows no bound layout. */
public final class StreamingPriceViewProvider implements Function0<ProductTimerListeners> {
    private final Context context;

    public StreamingPriceViewProvider(Context context) {
        this.context = context;
    }

    @Override
    public ProductTimerListeners invoke() {
        return new ProductTimerListeners(context);
    }
}
