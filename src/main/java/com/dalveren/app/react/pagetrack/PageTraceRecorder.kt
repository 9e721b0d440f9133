package com.dalveren.app.react.pagetrack

import com.ixtefen.android.appkit.logging.AppLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Times the steps of React pages: a step starts under its name and category and, when it ends, its
 * duration goes to the log.
 */
object PageTraceRecorder {

    private val starts = ConcurrentHashMap<String, Long>()

    fun start(page: String?, name: String, category: String, extra: String) {
        starts["$category/$name"] = System.currentTimeMillis()
    }

    fun end(name: String, category: String, extra: String) {
        val start = starts.remove("$category/$name") ?: return
        AppLogger.i("trace $category/$name ${System.currentTimeMillis() - start} ms $extra")
    }
}
