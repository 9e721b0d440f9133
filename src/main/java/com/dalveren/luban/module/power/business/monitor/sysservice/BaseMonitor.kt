/*
 * Tracks the uses of one system service as events: a request opens an event for the caller's
 * object and tag, a removal closes every open event of that object. Subclasses say which service
 * they watch and check a window of time for an issue; the events are read under lock.
 */
package com.dalveren.luban.module.power.business.monitor.sysservice

import android.os.SystemClock

abstract class BaseMonitor {
    @JvmField
    val lock = Any()

    /** The events by the identity of the requesting object and the tag it requested with. */
    @JvmField
    val events = LinkedHashMap<Pair<Int, String>, MonitorEvent>()

    @JvmField
    val comparator: Comparator<MonitorEvent> = compareBy { it.start }

    /** Holding the service this long within a window counts as an issue. */
    @JvmField
    var thresholdMs: Long = 5 * 60 * 1000L

    /** The last window that held an issue: its events, start, end and when it was checked. */
    @Volatile
    var lastWindow: Window? = null

    abstract fun getType(): MonitorType

    abstract fun checkIssue(startTime: Long, endTime: Long): MonitorResult?

    abstract fun normalizeTag(sysService: Any, tag: String?): String

    fun onRequestLocationUpdates(listener: Any, tag: String?) {
        val normalized = normalizeTag(listener, tag)
        val event = MonitorEvent(SystemClock.uptimeMillis(), MonitorEvent.Snapshot(mapOf("tag" to normalized)))
        synchronized(lock) {
            val key = System.identityHashCode(listener) to normalized
            // A repeated request of a use that is still open keeps the earlier start.
            if (events[key]?.end == null && events.containsKey(key)) return
            events[key] = event
        }
    }

    fun onRemoveUpdates(listener: Any) {
        val now = SystemClock.uptimeMillis()
        val id = System.identityHashCode(listener)
        synchronized(lock) {
            for ((key, event) in events) {
                if (key.first == id && event.end == null) event.end = now
            }
        }
    }

    protected fun recordWindow(windowEvents: List<MonitorEvent>, start: Long, end: Long, checkedAt: Long) {
        lastWindow = Window(windowEvents, start, end, checkedAt)
    }

    class Window(val events: List<MonitorEvent>, val start: Long, val end: Long, val checkedAt: Long)
}
