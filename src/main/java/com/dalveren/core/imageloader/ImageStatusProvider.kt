package com.dalveren.core.imageloader

/** Tells an interceptor whether an image is in the engine's disk cache already. */
interface ImageStatusProvider {
    fun checkIfInDiskCache(url: String): Boolean
}
