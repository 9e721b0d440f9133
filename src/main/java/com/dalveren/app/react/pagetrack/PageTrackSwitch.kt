package com.dalveren.app.react.pagetrack

/**
 * Whether React pages are tracked from their markers; off unless switched on.
 */
object PageTrackSwitch {

    @JvmField
    var enabled = false

    fun isEnabled(): Boolean = enabled
}
