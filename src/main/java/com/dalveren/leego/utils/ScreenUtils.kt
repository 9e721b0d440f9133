package com.dalveren.leego.utils

import android.content.Context

/** The screen's measures that the DRE views lay out by. */
object ScreenUtils {
    @JvmStatic
    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density
}
