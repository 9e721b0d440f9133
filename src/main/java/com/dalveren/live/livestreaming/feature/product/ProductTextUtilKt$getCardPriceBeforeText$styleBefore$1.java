/*
 * Span for a crossed-out price: same size as the surrounding text, drawn in black_26 with a
 * strike-through.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTextUtilKt$getCardPriceBeforeText$styleBefore$1
        extends RelativeSizeSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        Preconditions.checkNotNullParameter(tp, "tp");
        super.updateDrawState(tp);
        tp.setColor(ResourceUtils.getColor(R.color.black_26));
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags above replaced every paint flag with strike-through alone, so anti-aliasing has
        // to be switched back on after it.
        tp.setAntiAlias(true);
    }

    protected ProductTextUtilKt$getCardPriceBeforeText$styleBefore$1() {
        super(1f);
    }
}
