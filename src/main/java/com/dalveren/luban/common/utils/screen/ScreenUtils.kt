package com.dalveren.luban.common.utils.screen

import com.dalveren.luban.common.utils.context.AppContext

/** The size of the app's display in pixels, read when made; 0 before the SDK starts. */
class ScreenUtils {
    private val metrics = AppContext.context?.resources?.displayMetrics

    val width: Int = metrics?.widthPixels ?: 0
    val height: Int = metrics?.heightPixels ?: 0
}
