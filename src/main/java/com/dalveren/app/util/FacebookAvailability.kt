package com.dalveren.app.util

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.facebook.FacebookSdk

/**
 * Whether Facebook is available to start when a login needs it, as the app's settings say
 * ("feature_flags", on unless set off); where it is not, the sharing helper starts the Facebook SDK
 * at once. The SDK reads the app id from the manifest.
 */
object FacebookAvailability {
    const val SETTING = "facebook_available"

    @JvmStatic
    fun isAvailable(): Boolean =
        ShopeeApplication.instance.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).getBoolean(SETTING, true)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun initialize(context: Context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context)
        }
    }
}
