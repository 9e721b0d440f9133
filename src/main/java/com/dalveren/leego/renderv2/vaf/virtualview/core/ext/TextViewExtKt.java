package com.dalveren.leego.renderv2.vaf.virtualview.core.ext;

import android.graphics.Typeface;
import android.widget.TextView;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeText;
import com.dalveren.sz.endpoint.Preconditions;

public final class TextViewExtKt {
    /**
     * Copies all four sides of the edge value into the text node's padding. A null value leaves
     * the existing padding untouched.
     */
    public static final void setFontPadding(DRENativeText receiver, EdgeValue<Integer> it) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        if (it != null) {
            Integer num = it.getLeft();
            Preconditions.checkNotNullExpressionValue(num, "it.left");
            receiver.setPaddingLeft(num.intValue());
            Integer num2 = it.getTop();
            Preconditions.checkNotNullExpressionValue(num2, "it.top");
            receiver.setPaddingTop(num2.intValue());
            Integer num3 = it.getRight();
            Preconditions.checkNotNullExpressionValue(num3, "it.right");
            receiver.setPaddingRight(num3.intValue());
            Integer num4 = it.getBottom();
            Preconditions.checkNotNullExpressionValue(num4, "it.bottom");
            receiver.setPaddingBottom(num4.intValue());
        }
    }

    /**
     * Negative sizes are ignored and the current size is kept. Zero is passed through.
     */
    public static final void setFontSize(DRENativeText receiver, int it) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        if (it >= 0) {
            receiver.setTextSize(it);
        }
    }

    /**
     * Passes the typeface straight through, including null.
     */
    public static final void setTextFontFamily(TextView receiver, Typeface typeface) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        receiver.setTypeface(typeface);
    }
}
