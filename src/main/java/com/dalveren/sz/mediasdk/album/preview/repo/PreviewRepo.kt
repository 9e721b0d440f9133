package com.dalveren.sz.mediasdk.album.preview.repo

/** The data that the album preview keeps between its pages; the album drops it when it closes. */
object PreviewRepo {
    @JvmField
    var cachedData: Any? = null
}
