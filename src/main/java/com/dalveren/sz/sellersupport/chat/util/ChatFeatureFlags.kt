package com.dalveren.sz.sellersupport.chat.util

/**
 * Chat feature flags that combine [FeatureToggles] with [ChatAbTests] selections.
 */
object ChatFeatureFlags {

    /**
     * The toggle is checked first, so when it is off the AB lookup never runs. The result is
     * cached once.
     */
    val canShowFeature: Lazy<Boolean> =
        lazy { FeatureToggles.singlePriceToggle.value && ChatAbTests.singlePriceEnabled.value }

}
