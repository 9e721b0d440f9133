package com.dalveren.app.ui.home.handler

import android.content.Intent
import android.net.Uri
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.HomeView
import com.dalveren.app.manager.IntentStarter
import com.dalveren.app.util.client.ClientTypeHelper

/**
 * Opens the page that the tracking SDK's install referral names, on home: a business account's
 * home opens none, and a home that a deeplink opened keeps the deeplink's page and only records
 * the route.
 */
class ReferralRouter(@JvmField val activity: HomeActivity, @JvmField val homeView: HomeView) {
    @JvmField
    var referralArrived = false

    @JvmField
    var referralRouteBlocked = ClientTypeHelper.isToBAccount()

    @JvmField
    var skipNextRouteLaunch = activity.intent.getBooleanExtra("KEY_LAUNCHED_BY_DEEPLINK", false)

    /** A referral URL that is the route itself. */
    fun onInstallReferralArrived(refURL: String?) {
        referralArrived = true
        if (referralRouteBlocked || refURL.isNullOrEmpty()) {
            return
        }
        activity.referralRoute = "$refURL&indicator=threeDots"
        homeView.onReferralRouteSet()
        if (skipNextRouteLaunch) {
            skipNextRouteLaunch = false
        } else {
            IntentStarter.start(Intent().setData(Uri.parse("shopeetw://$refURL")), activity, null)
        }
    }
}
