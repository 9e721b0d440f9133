package com.dalveren.addon.statusbar

import android.app.Activity

/** Styles the status bar of a screen. */
interface StatusBarProvider {
    fun setStatusBarStyle(style: Int, activity: Activity)
}
