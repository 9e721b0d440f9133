package com.dalveren.app.react.prefetch.image

import android.app.Activity

/** The React pages open now, whose images are prefetched while they are shown. */
object ImagePrefetcher {
    @JvmField
    val openPages = mutableListOf<String>()

    fun onPageCreate(activity: Activity, moduleName: String?) {
        moduleName?.let { openPages.add(it) }
    }

    fun onPageDestroy(activity: Activity, moduleName: String?) {
        moduleName?.let { openPages.remove(it) }
    }
}
