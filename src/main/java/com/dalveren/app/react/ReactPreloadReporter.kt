package com.dalveren.app.react

import android.util.Log

/** Reports how React page preloading went: a preloaded view used (1) or not (2), and recycled views. */
object ReactPreloadReporter {
    @JvmStatic
    fun report(result: Int, moduleName: String?, viewPreload: Boolean) {
        Log.i("ReactPreload", "preload result=$result module=$moduleName view=$viewPreload")
    }

    @JvmStatic
    fun reportRecycle(result: Int, moduleName: String?, error: String?) {
        Log.i("ReactPreload", "recycle result=$result module=$moduleName error=$error")
    }
}
