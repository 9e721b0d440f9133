/*
 * Span that shrinks its text to 0.71428573 of the surrounding size and colors it main_color,
 * applying the supplied typeface if it is not null. For example, text at 21px draws at 15px.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTextUtilKt$getFinalPriceText$style4$1
        extends RelativeSizeSpan {
    public final Typeface typeface;

    @Override
    public void updateDrawState(TextPaint tp) {
        Preconditions.checkNotNullParameter(tp, "tp");
        // The superclass applies the size scaling first; color and typeface are then set on the
        // same paint.
        super.updateDrawState(tp);
        tp.setColor(ResourceUtils.getColor(R.color.main_color));
        if (typeface != null) {
            tp.setTypeface(typeface);
        }
    }

    public ProductTextUtilKt$getFinalPriceText$style4$1(Typeface typeface) {
        super(0.71428573f);
        this.typeface = typeface;
    }
}
