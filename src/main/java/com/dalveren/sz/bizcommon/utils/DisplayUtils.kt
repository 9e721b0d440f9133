package com.dalveren.sz.bizcommon.utils

import android.content.Context

/** Converts lengths for the screen that shows the shared business views. */
object DisplayUtils {

    /** dp to whole pixels at the context's density, rounded. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)
}
