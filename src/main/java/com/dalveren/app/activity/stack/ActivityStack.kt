package com.dalveren.app.activity.stack

import android.app.Activity
import com.dalveren.app.ui.proxy.opt.conf.ProxyOptConfig

/**
 * The screens that close while the app runs the page a deeplink opened it on: the proxy page
 * optimisation reads them to learn how users leave such pages.
 */
object ActivityStack {
    @JvmField
    val records = ArrayList<String>()

    /** Whether a deeplink opened the app on a page of a known kind. */
    @JvmStatic
    fun isActive(): Boolean = ProxyOptConfig.deeplinkPageType != ProxyOptConfig.DeeplinkPageType.NONE

    @JvmStatic
    fun record(activity: Activity, config: ProxyOptConfig) {
        records.add(activity.javaClass.simpleName + " " + ProxyOptConfig.deeplinkPageType)
    }
}
