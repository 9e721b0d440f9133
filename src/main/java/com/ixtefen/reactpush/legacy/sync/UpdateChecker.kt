package com.ixtefen.reactpush.legacy.sync

import com.ixtefen.reactpush.ReactPushConfig

/** Whether updates may patch bundles instead of downloading them whole: the app's experiment switch. */
object UpdateChecker {
    @JvmStatic
    fun isEnabled() = ReactPushConfig.experimentEnabled
}
