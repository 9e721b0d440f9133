package com.dalveren.app.react.prefetch.image

import android.app.Activity
import java.util.WeakHashMap

/** Images preloaded for a screen, released with it. */
object ImagePreloader {
    @JvmField
    val preloaded = WeakHashMap<Activity, MutableList<String>>()

    fun release(activity: Activity) {
        preloaded.remove(activity)
    }
}
