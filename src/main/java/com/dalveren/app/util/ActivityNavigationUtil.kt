package com.dalveren.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.options.PushOption

/** Opens URLs in the app. */
object ActivityNavigationUtil {
    /** The React page that opens any URL. */
    const val TRANSFER_PAGE = "rn/@shopee-rn/transfer/TRANSFER_PAGE"

    /** The React page that relinks a phone number. */
    const val RELINK_PAGE = "rn/account/RELINK_PHONE"

    /** Opens the URL in the app's screen that answers it; false when none does. */
    @JvmStatic
    fun handleUrl(activity: Activity, navigator: Navigator, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        if (intent.resolveActivity(activity.packageManager) == null) {
            return false
        }
        navigator.push(activity, NavigationPath.forUrl(url), null, PushOption.of(0))
        return true
    }

    /** Whether a result came from one of the SDK's screens, which mark it so. */
    @JvmStatic
    fun isFromSdk(data: Intent?): Boolean = data?.getBooleanExtra("from_sdk", false) == true

    /** Opens the React page that relinks the phone number of the token to the existing account. */
    @JvmStatic
    fun navigateToRelink(activity: Activity, phoneToken: String) {
        val data = JsonObject()
        data.addProperty("phoneToken", phoneToken)
        Navigator().push(activity, NavigationPath.forUrl(RELINK_PAGE), data, PushOption.of(0))
    }

    /** Opens the URL in the React transfer page. */
    @JvmStatic
    fun openInReactNative(activity: Activity, url: String) {
        val data = JsonObject()
        data.addProperty("url", url)
        Navigator().push(activity, NavigationPath.forUrl(TRANSFER_PAGE), data, PushOption.of(0))
    }
}
