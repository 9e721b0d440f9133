/*
 * Base holder for flash sale product cards: it looks up the image, progress bar and price views
 * once in the constructor and renders the price line. bindItem builds the price text in one
 * SpannableStringBuilder from up to three runs: a label run from FlashSalePriceSpans, the time
 * text from TimeHelper and an optional suffix. Each run is appended through appendSpans, so it
 * carries its own appearance, size and color. calculateCardWidth derives a card width from the
 * screen width and isLargeCard, using the same formula SeeMoreViewHolder applies to its card.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.flashsales;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.biz.home.ui.home.native_home.model.freshsales.FreshSaleItem;
import com.dalveren.app.biz.home.ui.home.native_home.model.freshsales.FreshSaleStyle;
import com.dalveren.app.infra.utils.helper.TimeHelper;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.tw.R;

import kotlin.Unit;
import kotlin.s;
import kotlin.t;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

public abstract class FlashSaleViewHolder extends BaseFlashSaleViewHolder {
    @NotNull
    public final ImageView productImage;
    @NotNull
    public final FlashSaleProgressBar progressBar;
    @NotNull
    public final TextView priceView;
    public boolean isLargeCard;

    public FlashSaleViewHolder(@NotNull View view, boolean isLargeCard) {
        super(view);
        this.isLargeCard = isLargeCard;
        this.productImage = (ImageView) itemView.findViewById(R.id.product_image);
        this.progressBar = (FlashSaleProgressBar) itemView.findViewById(R.id.progrss_bar);
        this.priceView = (TextView) itemView.findViewById(R.id.price);
    }

    @NotNull
    public final SpannableStringBuilder appendSpans(@NotNull SpannableStringBuilder spannableStringBuilder, CharSequence charSequence, @NotNull Object... objArr) {
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(charSequence);
        for (Object obj : objArr) {
            Object createFailure;
            try {
                s.a companion = s.b;
                spannableStringBuilder.setSpan(obj, length, spannableStringBuilder.length(), 33);
                createFailure = Unit.INSTANCE;
            } catch (Throwable th) {
                s.a companion = s.b;
                createFailure = t.a(th);
            }
            Throwable failure = s.b(createFailure);
            if (failure != null) {
                com.ixtefen.android.appkit.logging.a.c("appendSpan failed");
                com.ixtefen.android.appkit.logging.a.d(failure);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Divides the width left after the subtracted terms by 3.6 for large cards or 2.5 otherwise;
     * for example, on a 1080 screen with terms totalling 72, the result is 1008 / 3.6 = 280 or
     * 1008 / 2.5 = 403.2.
     */
    public final double calculateCardWidth() {
        double screenWidth;
        double divisor;
        int spaceBetween = com.ixtefen.android.appkit.tools.helper.b.f;
        if (this.isLargeCard) {
            screenWidth = TangramViewMetrics.screenWidth() - spaceBetween - com.libra.d.a(6.0d) * 3;
            divisor = 3.6d;
        } else {
            screenWidth = TangramViewMetrics.screenWidth() - com.ixtefen.android.appkit.tools.helper.b.h - spaceBetween * 2;
            divisor = 2.5d;
        }
        return screenWidth / divisor;
    }

    public final void bindItem(@NotNull FreshSaleItem freshSaleItem) {
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, and
        // nothing here catches it, so both style colors must be valid before any text is set.
        long endTime = freshSaleItem.endTime;
        String suffix = null;
        String timeText = TimeHelper.formatTime(endTime, null, false, true);
        TimeHelper.TextSpanInfo spanInfo = TimeHelper.getSpanInfo(null);
        com.ixtefen.android.appkit.tools.c sizeParser = com.ixtefen.android.appkit.tools.c.a_4;
        FreshSaleStyle style = freshSaleItem.style;
        int labelSize = sizeParser.a(style.priceStyle.labelTextSize);
        int labelColor = Color.parseColor(style.priceStyle.labelTextColor);
        int valueSize = sizeParser.a(style.priceStyle.valueTextSize);
        int valueColor = Color.parseColor(style.priceStyle.valueTextColor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        FlashSalePriceSpans labelSpans = new FlashSalePriceSpans(this, spannableStringBuilder, spanInfo, labelSize, labelColor);
        // The label text goes either before or after the main text
        if (!spanInfo.textAfter) {
            labelSpans.invoke();
        }
        TextView priceView = this.priceView;
        appendSpans(spannableStringBuilder, timeText, new TextAppearanceSpan(priceView.getContext(), R.style.RobotoR16Bold), new AbsoluteSizeSpan(valueSize), new ForegroundColorSpan(valueColor));
        // The two textAfter checks are complementary, so exactly one invoke runs and the label
        // appears once.
        if (spanInfo.textAfter) {
            labelSpans.invoke();
        }
        String str4 = spanInfo.suffix;
        // The suffix is kept only when the string is non-null and d0.Z returns false for it;
        // otherwise suffix stays null and nothing more is appended.
        if (str4 != null && !d0.Z(str4)) {
            suffix = str4;
        }
        if (suffix != null) {
            // The suffix gets a leading space and the small RobotoM12 appearance, but the value's
            // size and color.
            appendSpans(spannableStringBuilder, " ".concat(suffix), new TextAppearanceSpan(priceView.getContext(), R.style.RobotoM12), new AbsoluteSizeSpan(valueSize), new ForegroundColorSpan(valueColor));
        }
        // SpannedString takes an immutable copy, so the view does not share the local builder.
        priceView.setText(new SpannedString(spannableStringBuilder));
    }
}
