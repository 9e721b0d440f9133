package com.dalveren.core.imageloader

/** Hears whether a request's image loaded. */
interface RequestListener<T> {
    fun onResourceReady(resource: T?)

    fun onLoadFailed(e: Exception?)
}
