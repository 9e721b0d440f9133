package com.dalveren.sz.mediasdk.live.cover.intereface

/** What the live cover's album asks of its page: opening the live cover camera. */
interface LiveCoverActionCallBack {
    fun onOpenLiveCover()
}
