package com.dalveren.app.apm.anr

import android.app.Activity

/**
 * Pages whose window is to stay hidden while they start, by activity class name. None by
 * default.
 */
object AnrPageChecker {
    @JvmField
    val hideOnCreate = HashSet<String>()

    @JvmField
    val hideOnRestart = HashSet<String>()

    @JvmStatic
    fun shouldHideOnCreate(activity: Activity): Boolean = activity.javaClass.name in hideOnCreate

    @JvmStatic
    fun shouldHideOnRestart(activity: Activity): Boolean = activity.javaClass.name in hideOnRestart
}
