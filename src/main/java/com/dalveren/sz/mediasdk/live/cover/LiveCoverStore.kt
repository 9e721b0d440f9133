package com.dalveren.sz.mediasdk.live.cover

import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverDismissCallBack
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverListener

/** Who gets the cover that the live cover pages end with, and who hears that the album went away. */
object LiveCoverStore {
    @JvmField
    var coverListener: LiveCoverListener? = null

    @JvmField
    var dismissCallBack: LiveCoverDismissCallBack? = null
}
