package com.dalveren.sz.mediasdk.mediautils.utils.album

/** A page that hosts the album and tells it when its media changed, so it loads them again. */
interface AlbumHostCallback {
    fun shouldReload(albumId: Long): Boolean

    fun setShouldReload(reload: Boolean)
}
