package com.dalveren.live.livestreaming.ktx

import android.content.res.Resources
import android.util.TypedValue

/** Converts lengths in dp and sp to pixels of the display. */
object DimenUtils {
    @JvmStatic
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun dp(dp: Float): Float = dp2px(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
