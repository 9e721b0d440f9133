package com.dalveren.app.ui.image.editor.util

import android.content.Context
import kotlin.math.roundToInt

/** Sizes for the image screens' views. */
object ViewUtils {
    /** dp in pixels of the context's display. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
