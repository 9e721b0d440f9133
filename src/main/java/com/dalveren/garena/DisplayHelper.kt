package com.dalveren.garena

import android.content.res.Resources

/** Converts between pixels and dp on this display. */
object DisplayHelper {
    @JvmStatic
    fun toDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)
}
