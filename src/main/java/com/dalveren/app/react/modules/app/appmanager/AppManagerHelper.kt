package com.dalveren.app.react.modules.app.appmanager

import com.dalveren.app.application.ShopeeApplication

/** What the React pages learn about the app. */
object AppManagerHelper {
    /** The app's version name, or "" when the package can't be read. */
    @JvmStatic
    fun getVersionName(): String = runCatching {
        val app = ShopeeApplication.get()
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }.getOrNull() ?: ""

    /** The app's version code, or null when the package can't be read. */
    @JvmStatic
    fun currentVersion(): String? = runCatching {
        val app = ShopeeApplication.get()
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
    }.getOrNull()
}
