package com.dalveren.sz.mediasdk.keyevent

/** When the key steps of a job started, in ms since the epoch. */
object KeyEventTime {
    @JvmField
    var editStartTime: Long = 0
}
