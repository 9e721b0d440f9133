package com.dalveren.sz.mediasdk.track.trackv3.business

/** Whether the product photo flow (business 1001) is on its photo side. */
object PhotoTrackState {
    @JvmField
    var isPhoto: Boolean = false
}
