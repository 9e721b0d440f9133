/*
 * Builds styled price strings and region-specific labels for a product. The price methods read the
 * product's price, price_min, price_max and, in two of them, price_before_discount. They replace
 * blank fields with "0" and pass each value through clampNegativePrice, then compare the resulting
 * strings to choose a one-price or a min/max form. Each result is a Spannable in which the
 * currency symbol and the digits carry separate spans built inside the method, so their sizes,
 * colors and typefaces can differ; any Throwable during building yields an empty string. The
 * message and tag methods pick a PH, MY, SG or default string resource from the region checks.
 */
package com.dalveren.live.livestreaming.feature.product;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

public final class ProductTextUtilKt {
    
    /**
     * The rate is divided by 1000.0 before it is rounded, so 5000 becomes 5.0. When the resulting int is 0,
     * an empty string is returned instead of a "0%" label.
     */
    public static final String commissionRateText(int commissionRate) {
        // roundToInt rounds to the nearest int with halves going up, so 5499 gives 5 and 5500
        // gives 6. Any rate from 0 to 499 rounds to 0 and yields the empty string.
        int r = kotlin.math.MathKt.roundToInt(commissionRate / 1000.0);
        if (r == 0) return "";
        return ResourceUtils.getString(R.string.live_streaming_commission_rate) + " " + r + "%";
    }

    /**
     * Returns the display price as currency symbol plus formatted amount, styled in main_color
     * with absolute text sizes. A product with distinct non-zero min and max shows its minimum
     * alone, and an empty string comes back if anything throws.
     */
    public static final CharSequence getPriceText(ProductInfoEntity $this$priceText, final Typeface typeface) {
        Preconditions.checkNotNullParameter($this$priceText, "<this>");
        try {
            String currency = PriceFormatter.getCurrencySymbol();

            // Digit span: it sets an absolute text size from a dimension resource rather than
            // scaling, so the result does not follow the TextView's own size.
            CharacterStyle style2 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_price_txt_size_new));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            // Currency-symbol span with the same color and typeface as style2 but its own,
            // separately sized dimension.
            CharacterStyle style1 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_price_currency_txt_size_new));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            // isEmpty decides presence. A missing field becomes "0" below, and the string checks
            // that follow treat "0" as having no value.
            boolean hasPrice = !ActivityUtils.isEmpty($this$priceText.getPrice());
            boolean hasPriceMax = !ActivityUtils.isEmpty($this$priceText.getPrice_max());
            boolean hasPriceMin = !ActivityUtils.isEmpty($this$priceText.getPrice_min());

            // clampNegativePrice turns negative or unparsable values into "0" and returns other
            // strings unchanged, so "10" and "10.00" stay distinct in the equality tests below.
            String price = clampNegativePrice(hasPrice ? $this$priceText.getPrice() : "0");
            String max = clampNegativePrice(hasPriceMax ? $this$priceText.getPrice_max() : "0");
            String min = clampNegativePrice(hasPriceMin ? $this$priceText.getPrice_min() : "0");

            // These tests compare strings: a zero max or min, or a max equal to min, means one
            // price. For example, min "10" with max "10" prints price, and min "10" with max "0"
            // also prints price. Min "10" with max "15" goes on to the next branch. "0.00" does
            // not count as "0" here.
            if (Preconditions.areEqual("0", max) || Preconditions.areEqual("0", min)
                    || hasPriceMax && Preconditions.areEqual(max, min)) {
                String priceText = PriceFormatter.formatPrice(price);
                SpannableString spannable = new SpannableString(currency + priceText);
                // Spans are exclusive at both ends. With a one-character symbol and "10", the
                // string is 3 long; style1 covers 0–1 and style2 covers 1–3.
                spannable.setSpan(style1, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style2, currency.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }

            // Reached for distinct non-zero min and max: the range is shown as its lower bound,
            // with the same two spans.
            if (hasPriceMin) {
                SpannableString spannable = new SpannableString(currency +PriceFormatter.formatPrice(min));
                spannable.setSpan(style1, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style2, currency.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        } catch (Throwable e) {
            // ignore
        }
        // Returned when building fails, because the catch above discards the Throwable.
        return "";
    }

    /**
     * Returns the struck-through before-discount price for a one-price product. It returns an
     * empty string when that value is missing, zero or equal to the current price, when min and
     * max differ, or when anything throws.
     */
    public static final CharSequence getPriceBeforeText(ProductInfoEntity $this$priceBeforeText) {
        Preconditions.checkNotNullParameter($this$priceBeforeText, "<this>");
        try {
            String currency = PriceFormatter.getCurrencySymbol();

            // Shrinks text to 0.85714287 of the surrounding size (14px becomes 12px), then applies
            // black_26, strike-through and anti-aliasing in that order, since setFlags clears the
            // anti-alias flag.
            CharacterStyle styleBefore = new RelativeSizeSpan(0.85714287f) {
                @Override
                public void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    super.updateDrawState(tp);
                    tp.setColor(ResourceUtils.getColor(R.color.black_26));
                    tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tp.setAntiAlias(true);
                }
            };

            boolean hasPrice = !ActivityUtils.isEmpty($this$priceBeforeText.getPrice());
            boolean hasPriceMax = !ActivityUtils.isEmpty($this$priceBeforeText.getPrice_max());
            boolean hasPriceMin = !ActivityUtils.isEmpty($this$priceBeforeText.getPrice_min());
            boolean hasPriceBeforeDis = !ActivityUtils.isEmpty($this$priceBeforeText.getPrice_before_discount());

            String price = clampNegativePrice(hasPrice ? $this$priceBeforeText.getPrice() : "0");
            String max = clampNegativePrice(hasPriceMax ? $this$priceBeforeText.getPrice_max() : "0");
            String min = clampNegativePrice(hasPriceMin ? $this$priceBeforeText.getPrice_min() : "0");
            String before = clampNegativePrice(hasPriceBeforeDis ? $this$priceBeforeText.getPrice_before_discount() : "0");

            // Same one-price test as getPriceText; products with distinct non-zero min and max
            // skip the block and end with an empty string.
            if (Preconditions.areEqual("0", max) || Preconditions.areEqual("0", min)
                    || hasPriceMax && Preconditions.areEqual(max, min)){
                PriceFormatter.formatPrice(price);
                String priceBefore = PriceFormatter.formatPrice(before);
                String temp = currency + priceBefore;
                // The before-discount value is compared as its raw string against the clamped
                // price. So "100" against "100" hides it, while "100.0" against "100" does not.
                if (!hasPriceBeforeDis || Preconditions.areEqual("0", before) || Preconditions.areEqual($this$priceBeforeText.getPrice_before_discount(),price))
                    return "";
                SpannableString s2 = new SpannableString(temp);
                // One span covers the whole string, symbol included, so the symbol is struck
                // through as well.
                s2.setSpan(styleBefore, 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return s2;
            }
        } catch (Throwable ignore) {

        }
        return "";
    }

    /**
     * Chooses the category-violation message for the PH, MY or SG region, falling back to the
     * default resource, with categoryName as the format argument.
     */
    public static final String getCategoryViolationMessage(String categoryName) {
        String msg = null;
        if (ShopeeRegionUtils.isPhRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_category_violation_bubble_msg_PH, categoryName);
        } else if (ShopeeRegionUtils.isMyRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_category_violation_bubble_msg_MY, categoryName);
        } else if (ShopeeRegionUtils.isSgRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_category_violation_bubble_msg_SG, categoryName);
        } else {
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_category_violation_bubble_msg, categoryName);
        }
        return msg;
    }

    /**
     * Uses the same region selection as getCategoryViolationMessage, for the sp_expired message
     * strings.
     */
    public static final String getSpExpiredMessage(String categoryName) {
        String msg = null;
        if (ShopeeRegionUtils.isPhRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_sp_expired_bubble_msg_PH, categoryName);
        } else if (ShopeeRegionUtils.isMyRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_sp_expired_bubble_msg_MY, categoryName);
        } else if (ShopeeRegionUtils.isSgRegion()){
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_sp_expired_bubble_msg_SG, categoryName);
        } else {
            msg = ResourceUtils.getString(R.string.live_streaming_price_host_sp_expired_bubble_msg, categoryName);
        }
        return msg;
    }

    /**
     * Like getPriceText, but it uses the product-card dimensions. For distinct non-zero min and
     * max, it shows the full range "symbol min ~ symbol max" instead of the minimum alone.
     */
    public static final CharSequence getFinalPriceText(ProductInfoEntity product, Typeface typeface) {
        Preconditions.checkNotNullParameter(product, "<this>");
        try {
            String currency = PriceFormatter.getCurrencySymbol();

            // style3 styles the digits and style4 the symbol. Both set absolute sizes from the
            // product price and currency dimensions.
            CharacterStyle style3 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_product_price_txt_size));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            CharacterStyle style4 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_product_currency_txt_size));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            boolean hasPrice = !ActivityUtils.isEmpty(product.getPrice());
            boolean hasPriceMax = !ActivityUtils.isEmpty(product.getPrice_max());
            boolean hasPriceMin = !ActivityUtils.isEmpty(product.getPrice_min());

            String price = clampNegativePrice(hasPrice ? product.getPrice() : "0");
            String max = clampNegativePrice(hasPriceMax ? product.getPrice_max() : "0");
            String min = clampNegativePrice(hasPriceMin ? product.getPrice_min() : "0");

            if (Preconditions.areEqual("0", max) || Preconditions.areEqual("0", min)
                    || hasPriceMax && Preconditions.areEqual(max, min)) {
                String priceText = PriceFormatter.formatPrice(price);
                SpannableString spannable = new SpannableString(currency + priceText);
                spannable.setSpan(style4, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style3, currency.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            } else if(hasPriceMax && hasPriceMin) {
                String minText = PriceFormatter.formatPrice(min);
                String maxText = PriceFormatter.formatPrice(max);
                String str = currency + minText + " ~ " + currency + maxText;

                SpannableString spannable = new SpannableString(str);

                // A second pair of styles is needed because calling setSpan with an object that is
                // already attached just moves that span, so style3 and style4 cannot also mark the
                // max part.
                CharacterStyle style2 = new CharacterStyle() {
                    @Override
                    public final void updateDrawState(TextPaint tp) {
                        Preconditions.checkNotNullParameter(tp, "tp");
                        tp.setColor(ResourceUtils.getColor(R.color.main_color));
                        tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_product_price_txt_size));
                        if (typeface != null) {
                            tp.setTypeface(typeface);
                        }
                    }
                };

                CharacterStyle style1 = new CharacterStyle() {
                    @Override
                    public final void updateDrawState(TextPaint tp) {
                        Preconditions.checkNotNullParameter(tp, "tp");
                        tp.setColor(ResourceUtils.getColor(R.color.main_color));
                        tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_product_currency_txt_size));
                        if (typeface != null) {
                            tp.setTypeface(typeface);
                        }
                    }
                };

                spannable.setSpan(style4, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style3, currency.length(), (currency + minText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets for the max part are counted back from the end. For example, symbol "$"
                // with "10" and "20" gives "$10 ~ $20" (length 9): style4 covers 0–1, style3 1–3,
                // span2Start is 9−3=6, style1 covers 6–7 and style2 7–9. The " ~ " at 3–6 gets no
                // span and keeps the view's default style.
                int span2Start = str.length() - (currency + maxText).length();
                spannable.setSpan(style1, span2Start, (span2Start + currency.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(style2, (str.length() - maxText.length()), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    /**
     * Returns the price-tag label for PH, MY or SG, otherwise the default label.
     */
    public static final String getPriceTag() {
        String priceTypeDes = null;
        if (ShopeeRegionUtils.isPhRegion()){
            priceTypeDes = ResourceUtils.getString(R.string.live_streaming_price_tag_PH);
        } else if (ShopeeRegionUtils.isMyRegion()){
            priceTypeDes = ResourceUtils.getString(R.string.live_streaming_price_tag_MY);
        } else if (ShopeeRegionUtils.isSgRegion()){
            priceTypeDes = ResourceUtils.getString(R.string.live_streaming_price_tag_SG);
        } else {
            priceTypeDes = ResourceUtils.getString(R.string.live_streaming_price_tag);
        }
        return priceTypeDes;
    }

    /**
     * For one price, shows the current price followed, when a distinct before-discount value
     * exists, by that value struck through after two spaces and drawn with typefaceDiscount. For a
     * range, shows "symbol min ~ symbol max" with no before-discount value.
     */
    public static final CharSequence getPriceWithOriginText(ProductInfoEntity $this$priceWithOriginText, final Typeface typeface, final Typeface typefaceDiscount) {
        Preconditions.checkNotNullParameter($this$priceWithOriginText, "<this>");
        try {
            String currency = PriceFormatter.getCurrencySymbol();

            CharacterStyle style2 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_price_txt_size_new));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            CharacterStyle style1 = new CharacterStyle() {
                @Override
                public final void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    tp.setColor(ResourceUtils.getColor(R.color.main_color));
                    tp.setTextSize(ResourceUtils.getDimen(R.dimen.live_streaming_price_currency_txt_size_new));
                    if (typeface != null) {
                        tp.setTypeface(typeface);
                    }
                }
            };

            // Before-discount span: 0.71428573 of the base size (14px becomes 10px), with its own
            // color, strike-through, anti-aliasing and the discount typeface.
            CharacterStyle styleBefore = new RelativeSizeSpan(0.71428573f) {
                @Override
                public void updateDrawState(TextPaint tp) {
                    Preconditions.checkNotNullParameter(tp, "tp");
                    super.updateDrawState(tp);
                    tp.setColor(ResourceUtils.getColor(R.color.color_txt_price_before_discount));
                    tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tp.setAntiAlias(true);
                    if (typefaceDiscount != null) {
                        tp.setTypeface(typefaceDiscount);
                    }
                }
            };

            boolean hasPrice = !ActivityUtils.isEmpty($this$priceWithOriginText.getPrice());
            boolean hasPriceMax = !ActivityUtils.isEmpty($this$priceWithOriginText.getPrice_max());
            boolean hasPriceMin = !ActivityUtils.isEmpty($this$priceWithOriginText.getPrice_min());
            boolean hasPriceBeforeDis = !ActivityUtils.isEmpty($this$priceWithOriginText.getPrice_before_discount());

            String price = clampNegativePrice(hasPrice ? $this$priceWithOriginText.getPrice() : "0");
            String max = clampNegativePrice(hasPriceMax ? $this$priceWithOriginText.getPrice_max() : "0");
            String min = clampNegativePrice(hasPriceMin ? $this$priceWithOriginText.getPrice_min() : "0");
            String before = clampNegativePrice(hasPriceBeforeDis ? $this$priceWithOriginText.getPrice_before_discount() : "0");

            if (Preconditions.areEqual("0", max) || Preconditions.areEqual("0", min)
                    || hasPriceMax && Preconditions.areEqual(max, min)){
                String temp = currency + PriceFormatter.formatPrice(price);
                String priceBefore = currency + PriceFormatter.formatPrice(before);
                // Same hiding rule as getPriceBeforeText: a missing or "0" value, or a raw
                // before-discount string equal to the clamped price, gives the plain price.
                if (!hasPriceBeforeDis || Preconditions.areEqual("0", before) || Preconditions.areEqual($this$priceWithOriginText.getPrice_before_discount(),price)){
                    SpannableString s1 = new SpannableString(temp);
                    s1.setSpan(style1, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s1.setSpan(style2, currency.length(), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return s1;
                }
                SpannableString s2 = new SpannableString(temp + "  " + priceBefore);
                s2.setSpan(style1, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s2.setSpan(style2, currency.length(), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span starts one past temp, so the first of the two spaces stays unstyled and
                // the second is struck through with the old price. For example, "$10" and "$15"
                // give "$10  $15" (length 8), and styleBefore covers 4–8, that is " $15".
                s2.setSpan(styleBefore, temp.length() + 1, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return s2;
            } else if (hasPriceMax && hasPriceMin){
                // The range is assembled from separately spanned pieces in a
                // SpannableStringBuilder instead of from computed offsets.
                String minText = PriceFormatter.formatPrice(min);
                StringBuilder minPriceBuilder = new StringBuilder();
                minPriceBuilder.append(currency).append(minText);
                SpannableString minPriceSpan = new SpannableString(minPriceBuilder.toString());
                minPriceSpan.setSpan(style1, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                minPriceSpan.setSpan(style2, currency.length(), minPriceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String maxText = PriceFormatter.formatPrice(max);
                StringBuilder maxPriceBuilder = new StringBuilder();
                maxPriceBuilder.append(currency).append(maxText);
                SpannableString maxPriceSpan = new SpannableString(maxPriceBuilder.toString());
                // CharacterStyle.wrap returns a new span that delegates to style1. This is needed
                // because the builder copies each piece's spans, and one span object can sit at
                // one range at a time.
                maxPriceSpan.setSpan(CharacterStyle.wrap(style1), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                maxPriceSpan.setSpan(CharacterStyle.wrap(style2), currency.length(), maxPriceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString separator = new SpannableString(" ~ ");
                // The separator takes the digit style, so " ~ " matches the price size, unlike in
                // getFinalPriceText.
                separator.setSpan(CharacterStyle.wrap(style2), 0, separator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(minPriceSpan).append(separator).append(maxPriceSpan);
                return builder;
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    /**
     * 处理负数
     */
    public static final String clampNegativePrice(String price) {
        // Non-negative numeric strings come back exactly as passed, not reformatted. "-5" becomes
        // "0", and any text that Double.parseDouble rejects, null included, is logged and also
        // becomes "0".
        String result = price;
        try {
            double doublePrice = Double.parseDouble(price);

            if (doublePrice < 0) {
                result = "0";
            }
        } catch (Throwable e){
            LiveLog.e(e,"handleNegative error");
            result = "0";
        }

        return result;
    }
}
