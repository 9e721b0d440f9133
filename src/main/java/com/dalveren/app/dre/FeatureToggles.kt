package com.dalveren.app.dre

import com.dalveren.app.application.ShopeeApplication

/** The DRE's feature toggles, read from the app's feature toggle store; off when unknown. */
class FeatureToggles private constructor() {
    fun isFeatureOn(key: String): Boolean =
        ShopeeApplication.get()?.userComponent?.featureToggleManager()?.isEnabled(key, false) ?: false

    companion object {
        @JvmField
        val instance = FeatureToggles()
    }
}
