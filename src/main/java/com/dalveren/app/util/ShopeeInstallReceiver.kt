package com.dalveren.app.util

/** The install referrer that the Play Store handed over when the app was installed, if known. */
object ShopeeInstallReceiver {
    @JvmField
    var installReferrer: String? = null
}
