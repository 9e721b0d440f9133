package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.view.View;
import android.view.ViewGroup;

/** Moves views by their margins. */
public class ViewMarginUtils {
    public static void setTopMargin(int topMargin, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = topMargin;
            view.requestLayout();
        }
    }
}
