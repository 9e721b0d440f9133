/*
 * Performs the same deferred label append as FlashSalePriceSpans, but holds a
 * FlashSaleCardViewHolder. invoke appends spanInfo.text to the captured builder through
 * appendSpans, styled with RobotoM12 and the captured size and color, and returns that builder.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.flashsales;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.dalveren.app.infra.utils.helper.TimeHelper;
import com.dalveren.tw.R;

import kotlin.jvm.functions.Function0;

public final class FlashSaleSecondarySpans implements Function0 {
    public final FlashSaleCardViewHolder viewHolder;
    public final SpannableStringBuilder builder;
    public final TimeHelper.TextSpanInfo spanInfo;
    public final int textSize;
    public final int textColor;

    public FlashSaleSecondarySpans(FlashSaleCardViewHolder viewHolder, SpannableStringBuilder spannableStringBuilder, TimeHelper.TextSpanInfo textSpanInfo, int textSize, int textColor) {
        this.viewHolder = viewHolder;
        this.builder = spannableStringBuilder;
        this.spanInfo = textSpanInfo;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke() {
        // Assigning the card holder to a FlashSaleViewHolder variable compiles only because
        // FlashSaleCardViewHolder is a subclass; appendSpans and priceView come from that base
        // class.
        FlashSaleViewHolder flashSaleViewHolder = this.viewHolder;
        SpannableStringBuilder spannableStringBuilder = this.builder;
        String str = this.spanInfo.text;
        return flashSaleViewHolder.appendSpans(spannableStringBuilder, str, new TextAppearanceSpan(flashSaleViewHolder.priceView.getContext(), R.style.RobotoM12), new AbsoluteSizeSpan(textSize), new ForegroundColorSpan(textColor));
    }
}
