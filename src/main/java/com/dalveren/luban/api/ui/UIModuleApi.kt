package com.dalveren.luban.api.ui

import android.app.Activity

/** The APM debug overlay: a floating window over the app's screens. */
interface UIModuleApi {
    fun showDebugWindow(activity: Activity?, enableAutoSize: Boolean)

    fun hideDebugWindow()
}
