package com.ixbevo.addons.common.sdkinfo.provider

import com.dalveren.app.application.ShopeeApplication

/** Gives the SDK the account of the user signed in to the app. */
class AccountInfoProvider {

    /** Calls back with the signed-in user's id ("0" when no user is signed in). */
    fun fetchAccountInfo(callback: (String) -> Unit) {
        callback(ShopeeApplication.get().userComponent.userInfo().userId.toString())
    }
}
