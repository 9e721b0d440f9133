package com.dalveren.leego.util

import android.content.Context

/** The screen metrics that the template renderer lays views out with. */
object TangramViewMetrics {
    private var screenWidth = 0

    @JvmStatic
    fun initWith(context: Context) {
        screenWidth = context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun screenWidth(): Int = screenWidth
}
