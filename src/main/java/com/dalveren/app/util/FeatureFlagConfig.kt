package com.dalveren.app.util

import android.content.Context
import com.dalveren.app.application.ShopeeApplication

/** The app's switches for its uploads, read from its settings ("feature_flags"); off unless set. */
object FeatureFlagConfig {
    @JvmField
    val fileShopee = Flag("file_upload")

    class Flag(private val key: String) {
        val value: Boolean
            get() = ShopeeApplication.instance.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).getBoolean(key, false)
    }
}
