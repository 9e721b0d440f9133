package com.dalveren.alpha.alphastart.aspect

import android.util.Log

/** Marks the start and end of a traced section of the launch; each mark goes to the log. */
object TraceAspect {
    @JvmStatic
    fun beginSection(section: String, method: String) {
        Log.v("TraceAspect", "begin $section @ $method")
    }

    @JvmStatic
    fun endSection(section: String, method: String) {
        Log.v("TraceAspect", "end $section @ $method")
    }
}
