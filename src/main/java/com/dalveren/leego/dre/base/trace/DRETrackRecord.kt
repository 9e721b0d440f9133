/*
 * Times the steps of a DRE page, per page (context) and step name: start opens a step, end closes
 * it and keeps its duration, startEnd marks a point (a step of no duration).
 */
package com.dalveren.leego.dre.base.trace

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object DRETrackRecord {
    private val started = ConcurrentHashMap<String, Long>()
    val durations = ConcurrentHashMap<String, Long>()

    // By the context's own hash: a page is one object, a name given as text is equal text.
    private fun name(context: Any?, key: String) = "${context?.hashCode() ?: 0}:$key"

    @JvmOverloads
    fun start(activity: Any?, vaf_key: String, vaf_label: Any? = null, tag: String = "") {
        started[name(activity, vaf_key)] = SystemClock.uptimeMillis()
    }

    fun start(key: String) = start(null, key)

    fun end(key: String) = end(null, key)

    @JvmOverloads
    fun end(activity: Any?, vaf_key: String, vaf_label: Any? = null, tag: String = "") {
        val start = started.remove(name(activity, vaf_key)) ?: return
        durations[name(activity, vaf_key)] = SystemClock.uptimeMillis() - start
    }

    fun startEnd(context: Any?, key: String, extra: Any? = null, tag: String = "") {
        durations[name(context, key)] = 0L
    }
}
