package com.dalveren.app.util

import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.app.application.ShopeeApplication
import com.facebook.FacebookSdk

/**
 * Whether the Facebook app is on the device (a login then goes through it), and the start of the
 * Facebook SDK, which reads the app id from the manifest.
 */
object FacebookAvailability {
    const val FACEBOOK_APP = "com.facebook.katana"

    @JvmStatic
    fun isAvailable(): Boolean = try {
        ShopeeApplication.instance.packageManager.getPackageInfo(FACEBOOK_APP, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun initialize(context: Context) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context)
        }
    }
}
