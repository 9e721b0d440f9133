package com.dalveren.sz.luckyvideo.common.utils.featuretoggle

/** The short video feature toggles by hashed key. They come from the server, which can't be had: each is off. */
object FeatureToggles {
    @JvmStatic
    fun isOn(key: String): Boolean = false
}
