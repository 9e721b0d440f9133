package com.dalveren.sz.mediasdk.mediautils.featuretoggle

/** The media SDK's feature toggles, which come with the remote config that can't be had: each stands off. */
object MediaFeatureToggle {
    @JvmStatic
    fun isTemplateEnabled(): Boolean = false

    @JvmStatic
    fun isMmcSdkEnabled(): Boolean = false
}
