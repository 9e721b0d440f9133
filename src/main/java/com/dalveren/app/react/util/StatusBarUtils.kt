package com.dalveren.app.react.util

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lays a React page under a transparent status bar, with dark or light icons. */
object StatusBarUtils {
    @JvmStatic
    fun apply(activity: Activity, lightIcons: Boolean) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (!lightIcons) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
