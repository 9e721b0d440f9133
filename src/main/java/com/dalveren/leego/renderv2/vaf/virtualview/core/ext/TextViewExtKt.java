/*
 * Static helpers that push padding, text size and typeface values onto native text nodes or plain
 * TextViews, each first checking its receiver for null.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core.ext;

import android.graphics.Typeface;
import android.widget.TextView;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeText;
import com.dalveren.sz.endpoint.Preconditions;

public final class TextViewExtKt {
    /**
     * A null EdgeValue leaves all four paddings untouched; otherwise each side is unboxed and
     * applied in the order left, top, right, bottom, so every side of a non-null EdgeValue must
     * hold a value.
     */
    public static final void setFontPadding(DRENativeText receiver, EdgeValue<Integer> it) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        if (it != null) {
            Integer left = it.getLeft();
            Preconditions.checkNotNullExpressionValue(left, "it.left");
            receiver.setPaddingLeft(left.intValue());
            Integer top = it.getTop();
            Preconditions.checkNotNullExpressionValue(top, "it.top");
            receiver.setPaddingTop(top.intValue());
            Integer right = it.getRight();
            Preconditions.checkNotNullExpressionValue(right, "it.right");
            receiver.setPaddingRight(right.intValue());
            Integer bottom = it.getBottom();
            Preconditions.checkNotNullExpressionValue(bottom, "it.bottom");
            receiver.setPaddingBottom(bottom.intValue());
        }
    }

    public static final void setFontSize(DRENativeText receiver, int it) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        // Negative sizes are ignored and keep the current size; zero still passes through.
        if (it >= 0) {
            receiver.setTextSize(it);
        }
    }

    public static final void setTextFontFamily(TextView receiver, Typeface typeface) {
        Preconditions.checkNotNullParameter(receiver, "<this>");
        receiver.setTypeface(typeface);
    }
}
