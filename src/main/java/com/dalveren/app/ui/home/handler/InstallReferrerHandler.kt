package com.dalveren.app.ui.home.handler

import android.net.Uri
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingsStore
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.helper.HomeHelper
import com.dalveren.app.util.HomeDataHelper
import com.dalveren.app.util.ShopeeInstallReceiver

/**
 * Opens the page that the install referrer names, once, on the first home after install: the
 * referrer is a query string whose "redirect" parameter is the page's route. While home is in front
 * it also routes the tracking SDK's install referral (InstallReferralHandler).
 */
class InstallReferrerHandler(
    @JvmField val activity: HomeActivity,
    @JvmField val settingsStore: SettingsStore,
    @JvmField val deviceStore: DeviceStore,
    @JvmField val homeDataStore: HomeDataHelper,
    @JvmField val homeHelper: HomeHelper
) : HomeHandlerBase() {

    @JvmField
    var handled = false

    @JvmField
    val referrerRunnable: Runnable = ReferrerRunnable(this)

    /** The tracking SDK's install referral, which arrives as an event while home is in front. */
    var referralHandler: InstallReferralHandler? = null

    override fun onResume() {
        val homeView = activity.homeView ?: return
        val handler = referralHandler ?: InstallReferralHandler(ReferralRouter(activity, homeView)).also { referralHandler = it }
        handler.registerUI()
    }

    override fun onPause() {
        referralHandler?.unregisterUI()
    }

    /** Redirects to the referrer's page unless that was done already, then marks it checked. */
    class ReferrerRunnable(private val handler: InstallReferrerHandler) : Runnable {
        override fun run() {
            val referrer = parseReferrer(ShopeeInstallReceiver.installReferrer)
            if (!handler.handled && !referrer.isNullOrEmpty()) {
                handler.handled = true
                handler.activity.redirect("$referrer&indicator=threeDots")
                handler.settingsStore.setReferrerHandled(true)
            }
            handler.settingsStore.setReferrerChecked(true)
        }
    }

    companion object {
        @JvmStatic
        fun parseReferrer(referrer: String?): String? {
            if (referrer.isNullOrEmpty()) {
                return null
            }
            return Uri.parse("referrer://install?$referrer").getQueryParameter("redirect")
        }
    }
}
