package com.dalveren.sz.serviceinterface

import android.app.Activity
import android.os.Bundle

/**
 * The short video and live SDKs' state across a recreated process: state saved more than
 * maxStateAgeMs ago ("recycle_timestamp") is stale, and the SDK is reset instead of restored.
 */
object SzStateHelper {
    @JvmField
    var maxStateAgeMs = 30 * 60 * 1000L

    @JvmField
    var restoredState: Bundle? = null

    @JvmStatic
    fun shouldResetSdk(activity: Activity, savedInstanceState: Bundle): Boolean =
        System.currentTimeMillis() - savedInstanceState.getLong("recycle_timestamp", 0L) > maxStateAgeMs

    @JvmStatic
    fun restoreState(activity: Activity, savedInstanceState: Bundle) {
        restoredState = savedInstanceState
    }
}
