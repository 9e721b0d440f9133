package com.dalveren.live.livewrapper

import android.app.Application
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils
import com.dalveren.sz.serviceinterface.VideoRecProvider
import java.util.UUID

/** The live wrapper's shared state. */
object LiveWrapperManager {
    /** Whether a live streaming page (the host's) is open. */
    @JvmField
    var inLiveStreaming = false

    /** Whether the host's live is on air. */
    @JvmField
    var isAnchorLive = false

    /** The SDK's modules (its remote config and shared data store). */
    @JvmStatic
    fun getSdkModules(): com.dalveren.sdk.modules.ShopeeSdkModules = com.dalveren.sdk.modules.ShopeeSdkModules.INSTANCE

    /** A new context id, which starts a fresh request count on the live server. */
    @JvmStatic
    fun getCtxId(): String = UUID.randomUUID().toString()

    /** The app's country, as the live server's country configs are keyed. */
    @JvmStatic
    fun getCountry(): String = ShopeeRegionUtils.getRegion()

    /** The logged-in user's id, or 0 when no one is logged in. */
    @JvmStatic
    fun getUserId(): Long = ShopeeRegionUtils.getUserId()

    @JvmStatic
    fun isLoggedIn(): Boolean = getUserId() != 0L

    /** The app's version code as text, or "0" when the package can't be read. */
    @JvmStatic
    fun getAppVersion(): String = try {
        val context = ShopeeRegionUtils.getApplicationContext()
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    } catch (e: Exception) {
        "0"
    }

    /** The app, for callbacks registered process-wide (activity lifecycle). */
    @JvmStatic
    fun getApplication(): Application = ShopeeRegionUtils.getApplicationContext().applicationContext as Application

    /** The video recommendation provider that the host registered, or null when it has none. */
    @JvmStatic
    fun getVideoRecProvider(): VideoRecProvider? = ServiceRouter.getService(VideoRecProvider::class.java)
}
