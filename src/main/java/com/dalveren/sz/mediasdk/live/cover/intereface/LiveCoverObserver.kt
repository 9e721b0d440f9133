package com.dalveren.sz.mediasdk.live.cover.intereface

/** A live cover page, told what happens to the cover being chosen ("close" once it is chosen). */
interface LiveCoverObserver {
    fun update(message: String)
}
