package com.dalveren.sz.mediasdk.mediautils.utils.view

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** A measure spec of exactly that size, or unspecified for a wrapping size. */
    @JvmStatic
    fun getMeasureSpec(size: Int): Int = if (size > 0) {
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }

    @JvmStatic
    fun setTopMargin(margin: Int, view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin
        view.layoutParams = params
    }
}
