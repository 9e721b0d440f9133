package com.dalveren.app.ui.home.handler

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dalveren.app.util.ShopeeInstallReceiver

/** Reads the install referrer from the Play Store once connected, then runs the handler's check. */
class InstallReferrerListener(
    private val handler: InstallReferrerHandler,
    private val client: InstallReferrerClient
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            ShopeeInstallReceiver.installReferrer = client.installReferrer.installReferrer
            handler.referrerRunnable.run()
        }
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
