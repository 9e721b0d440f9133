/*
 * Defers appending one label run to a shared price builder. The constructor captures the holder,
 * the builder, the span info and a text size and color. Each invoke call appends spanInfo.text
 * through the holder's appendSpans, styled with RobotoM12 and that size and color.
 * FlashSaleViewHolder.bindItem creates one and calls it once, either before or after the time
 * text.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.flashsales;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.dalveren.app.infra.utils.helper.TimeHelper;
import com.dalveren.tw.R;

import kotlin.jvm.functions.Function0;

public final class FlashSalePriceSpans implements Function0 {
    public final FlashSaleViewHolder viewHolder;
    public final SpannableStringBuilder builder;
    public final TimeHelper.TextSpanInfo spanInfo;
    public final int textSize;
    public final int textColor;

    public FlashSalePriceSpans(FlashSaleViewHolder viewHolder, SpannableStringBuilder spannableStringBuilder, TimeHelper.TextSpanInfo textSpanInfo, int textSize, int textColor) {
        this.viewHolder = viewHolder;
        this.builder = spannableStringBuilder;
        this.spanInfo = textSpanInfo;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke() {
        FlashSaleViewHolder flashSaleViewHolder = this.viewHolder;
        SpannableStringBuilder spannableStringBuilder = this.builder;
        String str = this.spanInfo.text;
        // Returns the same builder it was given, now one run longer, so calling invoke twice would
        // append the label twice.
        return flashSaleViewHolder.appendSpans(spannableStringBuilder, str, new TextAppearanceSpan(flashSaleViewHolder.priceView.getContext(), R.style.RobotoM12), new AbsoluteSizeSpan(textSize), new ForegroundColorSpan(textColor));
    }
}
