package com.dalveren.core.imageloader

/** Hears whether a request's image loaded, with its model and where it came from. */
interface RequestListenerV2<T> {
    fun onResourceReady(resource: T?, model: Any?, dataSource: DataSource, isFirstResource: Boolean)

    fun onLoadFailed(e: Exception?, model: Any?, isFirstResource: Boolean)
}
