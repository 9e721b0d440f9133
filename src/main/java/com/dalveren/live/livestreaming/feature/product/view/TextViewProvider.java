package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/** Makes the price tag's stock text and puts it in the tag. */
public final class TextViewProvider implements Function0<TextView> {
    private final ProductTimerTagView view;
    private final Context context;

    public TextViewProvider(ProductTimerTagView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public TextView invoke() {
        TextView textView = new TextView(context);
        view.addView(textView);
        return textView;
    }
}
