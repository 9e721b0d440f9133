/*
 * Span for a crossed-out price drawn smaller than its surroundings, at 0.85714287 of the base
 * size, in black_26 with a strike-through and anti-aliasing.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTextUtilKt$getPriceBeforeText$styleBefore$1
        extends RelativeSizeSpan {
    public final Typeface typeface;

    @Override
    public void updateDrawState(TextPaint tp) {
        Preconditions.checkNotNullParameter(tp, "tp");
        super.updateDrawState(tp);
        tp.setColor(ResourceUtils.getColor(R.color.black_26));
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tp.setAntiAlias(true);
        if (typeface != null) {
            tp.setTypeface(typeface);
        }
    }

    public ProductTextUtilKt$getPriceBeforeText$styleBefore$1() {
        // The scale turns a 14px base size into 12px. This constructor takes no typeface, so the
        // field is set to null and the paint's typeface is kept.
        super(0.85714287f);
        typeface = null;
    }
}
