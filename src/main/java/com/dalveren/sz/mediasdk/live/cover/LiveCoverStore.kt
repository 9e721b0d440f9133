package com.dalveren.sz.mediasdk.live.cover

import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverListener

/** Who gets the cover that the live cover pages end with. */
object LiveCoverStore {
    @JvmField
    var coverListener: LiveCoverListener? = null
}
