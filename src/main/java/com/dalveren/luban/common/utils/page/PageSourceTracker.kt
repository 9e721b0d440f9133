package com.dalveren.luban.common.utils.page

import android.app.Activity
import java.util.WeakHashMap

/** Where each open screen's page came from (a notification, a deeplink) and its URL. */
object PageSourceTracker {
    val sources = WeakHashMap<Activity, Pair<String, String?>>()

    @JvmStatic
    fun recordSource(activity: Activity, source: String, url: String?) {
        sources[activity] = source to url
    }
}
