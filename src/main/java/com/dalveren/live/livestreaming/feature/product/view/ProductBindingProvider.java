package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.live.livestreaming.databinding.ProductTimerTagBinding;

import kotlin.jvm.functions.Function0;

/** Inflates the price tag's layout into the tag when its binding is first asked for. */
public final class ProductBindingProvider implements Function0<ProductTimerTagBinding> {
    private final ProductTimerTagView view;
    private final Context context;

    public ProductBindingProvider(ProductTimerTagView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public ProductTimerTagBinding invoke() {
        return ProductTimerTagBinding.inflate(LayoutInflater.from(context), view, true);
    }
}
