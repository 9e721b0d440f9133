package com.dalveren.app.ui.proxy.opt.prefetch

/** The live stream data of the product page's live popup, kept when the popup closes for prefetching. */
object PdpLivingPrefetch {
    @JvmField
    var livingData: String? = null
}
