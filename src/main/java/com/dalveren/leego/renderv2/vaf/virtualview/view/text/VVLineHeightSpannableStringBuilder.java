/*
 * Reusable SpannableStringBuilder whose setContent replaces all text with new text covered by one
 * line-height span.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
    private VVLineHeightSpan mVVLineHeightSpan;

    public void setContent(CharSequence text, float lineHeight) {
        // Both calls are needed: clear drops the text, and clearSpans removes any span left from
        // the previous content.
        clear();
        clearSpans();

        // The span object is created once and then only resized, so repeated calls allocate no new
        // span.
        if (mVVLineHeightSpan == null) {
            mVVLineHeightSpan = new VVLineHeightSpan(lineHeight);
        } else {
            mVVLineHeightSpan.setHeight(lineHeight);
        }
        append(text);
        setSpan(mVVLineHeightSpan, 0, this.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
