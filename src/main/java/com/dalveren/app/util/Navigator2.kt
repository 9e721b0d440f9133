package com.dalveren.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.network.api.HttpClientHolder
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.web.protocol.NavbarMessage

/**
 * Takes a screen's user elsewhere in the app: home (on a route, or with a deeplink to open), a
 * web page, or the help pages of the API server ("app.http.server").
 */
class Navigator2(@JvmField val activity: Activity) : com.dalveren.navigator.Navigator() {

    fun goHome(route: String?) {
        activity.startActivity(homeIntent(route))
    }

    fun goHomeWithDeeplink(deeplink: String?, route: String?) {
        activity.startActivity(homeIntent(route).putExtra("redirect", deeplink))
    }

    private fun homeIntent(route: String?): Intent = Intent(activity, HomeActivity_::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .putExtra("route", route)

    /** Opens the app's route (a home tab or flow by name) from home. */
    fun openRoute(route: String) = goHome(route)

    fun openUrl(url: String) {
        WebPageActivity_.IntentBuilder_(activity).url(url).start()
    }

    /** Opens a web page under the given navbar (its title), as a page's opener gives it. */
    fun openWebPage(url: String, navbar: NavbarMessage) {
        val intent = WebPageActivity_.IntentBuilder_(activity).url(url).get()
        activity.startActivity(intent.putExtra("navbarJson", GsonProvider.get().toJson(navbar)))
    }

    fun openHelpCenter(fromAccountError: Boolean) {
        openServerPage("help_center", fromAccountError)
    }

    fun openCustomerService(fromAccountError: Boolean) {
        openServerPage("customer_service", fromAccountError)
    }

    private fun openServerPage(path: String, fromAccountError: Boolean) {
        val server = System.getProperty(HttpClientHolder.SERVER_SETTING) ?: return
        openUrl(Uri.parse(server).buildUpon().appendPath(path)
            .appendQueryParameter("from_account_error", fromAccountError.toString()).build().toString())
    }

    /** Opens the app's page in the app store. */
    fun openAppStore() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the app's page in the store of Sunmi devices. */
    fun openSunmiAppStore() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://woyou.market/appDetail?packageName=" + activity.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the app's page on the route (home opens routes), with its data as JSON. */
    fun navigate(data: Any?, route: String) {
        activity.startActivity(homeIntent(route).putExtra("data", GsonProvider.get().toJson(data)))
    }

    /** Opens the search for friends to add. */
    fun openSearchFriends() {
        goHome("n/SEARCH_FRIENDS")
    }

    /** Goes home to the page of that id. */
    fun goTo(pageId: String) {
        goHome(pageId)
    }
}
