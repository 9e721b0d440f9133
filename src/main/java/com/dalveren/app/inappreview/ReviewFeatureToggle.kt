package com.dalveren.app.inappreview

import com.dalveren.app.application.ShopeeApplication

/** The remote switch of in-app review, as last read (on until read otherwise). */
object ReviewFeatureToggle {
    private const val KEY = "in_app_review"

    @Volatile
    private var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** Reads the switch anew, for the calls that follow. */
    @JvmStatic
    fun refresh() {
        enabled = ShopeeApplication.get().appComponent.featureToggleManager().isEnabled(KEY, true)
    }
}
