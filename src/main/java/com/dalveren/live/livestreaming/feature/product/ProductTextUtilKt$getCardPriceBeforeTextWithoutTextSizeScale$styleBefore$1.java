/*
 * Span for a crossed-out price at unchanged size. It applies the black_26 color, a strike-through,
 * anti-aliasing, and the given typeface when one is supplied.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTextUtilKt$getCardPriceBeforeTextWithoutTextSizeScale$styleBefore$1
        extends RelativeSizeSpan {
    public final Typeface typeface;

    @Override
    public void updateDrawState(TextPaint tp) {
        Preconditions.checkNotNullParameter(tp, "tp");
        super.updateDrawState(tp);
        tp.setColor(ResourceUtils.getColor(R.color.black_26));
        // setFlags replaces every flag and drops anti-aliasing, which is why setAntiAlias follows
        // it.
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tp.setAntiAlias(true);
        // A null typeface keeps whatever typeface the paint already has.
        if (typeface != null) {
            tp.setTypeface(typeface);
        }
    }

    public ProductTextUtilKt$getCardPriceBeforeTextWithoutTextSizeScale$styleBefore$1(Typeface typeface) {
        super(1f);
        this.typeface = typeface;
    }
}
