package com.dalveren.core.imageloader.glide

/**
 * Own code of the app that the build outlined into com.bumptech.glide.report (the library holds
 * no such class): the app's hook for the failures that Glide reports (set by the Glide engine
 * factory; the image loader's Glide setup hands them on).
 */
object GlideFailureHook {
    @JvmField
    var onFailure: ((Throwable) -> Unit)? = null
}
