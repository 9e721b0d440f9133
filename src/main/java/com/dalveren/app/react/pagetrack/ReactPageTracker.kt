package com.dalveren.app.react.pagetrack

import android.os.SystemClock
import android.util.Log

/** Times named React page phases: trackStart opens one, trackEnd closes it and logs its duration. */
object ReactPageTracker {
    private val starts = HashMap<String, Long>()

    /** Holds the React page that the tracker follows; none once its screen is destroyed. */
    class PageHolder {
        @JvmField
        var page: Any? = null
    }

    @JvmField
    val pageHolder = PageHolder()

    /** Whether the product page's launch props are kept in pageHolder. */
    @JvmField
    var pdpPropsEnabled = false

    /** Logs an event of a React page's screen, with the page's module. */
    fun trackActivityEvent(activity: android.app.Activity, event: String, extra: String, module: String?) {
        Log.d("ReactPageTracker", "${activity.javaClass.simpleName} $event $extra $module")
    }

    /** Logs an event of a React page's view, with the page's module. */
    fun trackViewEvent(view: android.view.View?, event: String, extra: String, module: String?) {
        Log.d("ReactPageTracker", "view ${view?.id} $event $extra $module")
    }

    @JvmStatic
    fun trackStart(page: String?, phase: String, bundle: String, module: String?) {
        starts["$phase|$bundle|$module"] = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun trackEnd(phase: String, bundle: String, module: String?) {
        val start = starts.remove("$phase|$bundle|$module") ?: return
        Log.d("ReactPageTracker", "$phase took ${SystemClock.uptimeMillis() - start}ms")
    }
}
