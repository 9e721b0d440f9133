package com.dalveren.sz.mediasdk.live.cover.intereface

/** Told once when the live cover's album page goes away. */
interface LiveCoverDismissCallBack {
    fun onLibraryDismiss()
}
