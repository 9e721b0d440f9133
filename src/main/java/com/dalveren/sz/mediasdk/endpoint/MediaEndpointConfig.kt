package com.dalveren.sz.mediasdk.endpoint

/** Switches of the media endpoint's remote config, which can't be had here: each stands off. */
object MediaEndpointConfig {
    @JvmStatic
    fun useNewLoadingDialog(): Boolean = false
}
