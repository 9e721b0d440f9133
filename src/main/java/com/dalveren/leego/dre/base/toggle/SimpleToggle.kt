package com.dalveren.leego.dre.base.toggle

/*
 * The AB features that the app's experiment platform gives the DRE modules. They come from a
 * server that can't be had here: each feature stands unset.
 */
object SimpleToggle {
    @JvmStatic
    fun get(): SimpleToggle = this

    fun getABFeatureString(key: String): String? = null
}
