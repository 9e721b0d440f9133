package com.dalveren.sz.sellersupport.chat.util

/**
 * Gate that combines a feature toggle with an A/B test flag.
 */
object FeatureGate {

    fun isEnabled(): Boolean = enabledLazy

    fun isExtendedEnabled(): Boolean = extendedLazy

    /**
     * This is computed once, on first call. Later changes to the toggle or the A/B result are not
     * seen until the process restarts.
     */
    private val enabledLazy by lazy { FeatureToggles.toggleLazyH && ChatAbTests.csatUiEnabled.value }

    private val extendedLazy by lazy {
        // Requires the base gate to be enabled.
        isEnabled() && ChatAbTests.csatUiVariantA.value
    }

}
