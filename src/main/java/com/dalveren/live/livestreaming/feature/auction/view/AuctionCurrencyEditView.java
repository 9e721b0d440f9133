/*
 * A currency input field built on IconEditView. It limits typing to digits, commas and periods,
 * chooses the decimal separator from three region checks, and attaches an
 * AuctionCurrencyTextWatcher. getContentString and stripSeparators turn the displayed text back
 * into a string without separators, and both use the same region rule.
 */
package com.dalveren.live.livestreaming.feature.auction.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.dalveren.live.livestreaming.common.view.IconEditView;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

import java.util.Objects;

public class AuctionCurrencyEditView extends IconEditView
{
    public static final int INITIAL_VALUE;
    public int inputLimit;
    public String groupSeparator;
    public char decimalSeparator;
    
    public AuctionCurrencyEditView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setInputType(12290);
        this.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        this.groupSeparator = PriceFormatter.getGroupSeparator();
        char decimalSeparator;
        // A comma is the decimal separator when any of the three region checks is true; otherwise
        // a period is used.
        if (ShopeeRegionUtils.isCommaDecimal1() || ShopeeRegionUtils.isCommaDecimal2() || ShopeeRegionUtils.isCommaDecimal3()) {
            decimalSeparator = ',';
        }
        else {
            decimalSeparator = '.';
        }
        this.decimalSeparator = decimalSeparator;
        this.addTextChangedListener(new AuctionCurrencyTextWatcher(this));
    }

    /**
     * Removes a trailing decimal separator and then every group separator. For example, with
     * period decimals "1,234." becomes "1,234" and then "1234". When the text ends with the
     * decimal separator, replace removes every occurrence of that character, not only the last
     * one.
     */
    public static String stripSeparators(final AuctionCurrencyEditView view, String s) {
        Objects.requireNonNull(view);
        if (!TextUtils.isEmpty(s)) {
            if (s.endsWith(String.valueOf(view.decimalSeparator))) {
                s = s.replace(String.valueOf(view.decimalSeparator), "");
            }
            String separator;
            if (!ShopeeRegionUtils.isCommaDecimal1() && !ShopeeRegionUtils.isCommaDecimal2() && !ShopeeRegionUtils.isCommaDecimal3()) {
                separator = ",";
            }
            else {
                // The period is escaped because replaceAll takes a regex, and a bare "." would
                // match and delete every character.
                separator = "\\.";
            }
            s = s.replaceAll(separator, "");
        }
        return s;
    }
    
    @Override
    public String getContentString() {
        String replace;
        final String contentString = replace = super.getContentString();
        if (!TextUtils.isEmpty(replace)) {
            if (replace.contains(this.groupSeparator)) {
                replace = replace.replace(this.groupSeparator, "");
            }
            String replace2 = PriceFormatter.formatAmount(replace);
            if (replace2.endsWith(String.valueOf(this.decimalSeparator))) {
                replace2 = replace2.replace(String.valueOf(this.decimalSeparator), "");
            }
            String s;
            if (!ShopeeRegionUtils.isCommaDecimal1() && !ShopeeRegionUtils.isCommaDecimal2() && !ShopeeRegionUtils.isCommaDecimal3()) {
                s = ",";
            }
            else {
                s = "\\.";
            }
            return replace2.replaceAll(s, "");
        }
        return contentString;
    }
    
    @Override
    public void setInputLimit(final int inputLimit) {
        super.setInputLimit(inputLimit);
        // Keeps its own copy of the limit after passing it on to IconEditView.
        this.inputLimit = inputLimit;
    }
    
    static {
        INITIAL_VALUE = 0;
    }
}
