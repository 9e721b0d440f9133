package com.dalveren.shopeetracker.deviceInfo

import android.os.Build
import android.webkit.WebSettings
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * The device facts that events carry. The fingerprint is the app's device fingerprint from the
 * tracking meta, given at initialization.
 */
object DeviceInfoManager {
    @JvmStatic
    fun getFingerPrint(): String = ShopeeTracker.getInstance().trackingMeta.finger_print.orEmpty()

    @JvmStatic
    fun getAndroidVersion(): String = Build.VERSION.RELEASE.orEmpty()

    @JvmStatic
    fun getBrand(): String = Build.BRAND.orEmpty()

    @JvmStatic
    fun getModel(): String = Build.MODEL.orEmpty()

    /** The web view's default user agent, or the system's HTTP agent where no web view can say. */
    @JvmStatic
    fun getUserAgent(): String =
        try {
            WebSettings.getDefaultUserAgent(ShopeeTracker.getInstance().context)
        } catch (e: Exception) {
            System.getProperty("http.agent").orEmpty()
        }
}
