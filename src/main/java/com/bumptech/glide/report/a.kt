package com.bumptech.glide.report

/**
 * The app's hook for the failures that Glide reports (set by the Glide engine factory; the image
 * loader's Glide setup hands them on).
 */
object a {
    @JvmField
    var a: ((Throwable) -> Unit)? = null
}
