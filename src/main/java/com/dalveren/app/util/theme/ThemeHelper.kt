package com.dalveren.app.util.theme

import android.app.Activity

/** Reads the theme an activity runs in. */
object ThemeHelper {
    @JvmStatic
    fun getTheme(activity: Activity): Int = activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource
}
