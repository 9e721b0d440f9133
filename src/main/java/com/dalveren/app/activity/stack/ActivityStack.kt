package com.dalveren.app.activity.stack

import android.app.Activity
import com.dalveren.app.activity.WeakActivityHolder
import java.util.concurrent.CopyOnWriteArrayList
import com.dalveren.app.ui.proxy.opt.conf.ProxyOptConfig

/**
 * The screens that close while the app runs the page a deeplink opened it on: the proxy page
 * optimisation reads them to learn how users leave such pages.
 */
object ActivityStack {
    /** The app's open screens, oldest first, as the activity callbacks register them. */
    @JvmField
    val activityHolders = CopyOnWriteArrayList<WeakActivityHolder>()

    /** The newest open screen that the filter matches, or null. */
    @JvmStatic
    fun findActivity(filter: (WeakActivityHolder) -> Boolean): Activity? = activityHolders.lastOrNull(filter)?.get()

    @JvmField
    val records = ArrayList<String>()

    /** The newest open screen, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? = activityHolders.lastOrNull()?.get()

    /** Whether a deeplink opened the app on a page of a known kind. */
    @JvmStatic
    fun isActive(): Boolean = ProxyOptConfig.deeplinkPageType != ProxyOptConfig.DeeplinkPageType.NONE

    @JvmStatic
    fun record(activity: Activity, config: ProxyOptConfig) {
        records.add(activity.javaClass.simpleName + " " + ProxyOptConfig.deeplinkPageType)
    }
}
