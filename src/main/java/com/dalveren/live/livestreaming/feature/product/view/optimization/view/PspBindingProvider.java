package com.dalveren.live.livestreaming.feature.product.view.optimization.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.live.livestreaming.databinding.PromotionPspLabelTimerBinding;

import kotlin.jvm.functions.Function0;

/** Inflates the PSP label's layout into the label when its binding is first asked for. */
public final class PspBindingProvider implements Function0<PromotionPspLabelTimerBinding> {
    private final Context context;
    private final PromotionPspLabelTimerView view;

    public PspBindingProvider(Context context, PromotionPspLabelTimerView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public PromotionPspLabelTimerBinding invoke() {
        return PromotionPspLabelTimerBinding.inflate(LayoutInflater.from(context), view, true);
    }
}
