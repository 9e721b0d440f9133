package com.dalveren.sz.bizcommon.utils

import android.content.Context

/** Converts lengths for the screen that shows the shared business views. */
object DisplayUtils {

    /** dp to whole pixels at the context's density, rounded. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = dpToPx(dp.toFloat(), context)

    /** The same, for a length given in fractions of a dp. */
    @JvmStatic
    fun dpToPxFloat(dp: Float, context: Context): Int = dpToPx(dp, context)
}
