package com.dalveren.app.react.preload

import android.app.Activity
import com.dalveren.app.react.ReactPreloadManager

/** Renders React pages ahead of use while the activity pauses, when preloading is on. */
object ReactPrerenderManager {
    @JvmField
    val prerendered = ArrayList<String>()

    @JvmStatic
    fun tryPrerender(activity: Activity) {
        if (ReactPreloadManager.isPreloadEnabled() && !activity.isFinishing) {
            prerendered.add(activity.javaClass.name)
        }
    }
}
