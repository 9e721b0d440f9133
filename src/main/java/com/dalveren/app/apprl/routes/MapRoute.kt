/*
 * Builds the intent for the MAP route. The route params are parsed into a map message, and a
 * leading '@' is stripped from the shop name. The coordinates and titles are then passed as extras
 * to the map location activity. Any parse or build failure is logged, and the route then yields no
 * intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonObject
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.navigator.NavigatorGson
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.RoutingInfo
import com.dalveren.navigator.routing.path.NamedRoutePath
import com.dalveren.navigator.routing.path.RoutePath
import com.dalveren.tw.R

class MapRoute : Route() {
    override fun getPath(): RoutePath = NamedRoutePath("MAP")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(
        activity: Activity,
        routingArg: RoutingInfo,
        params: JsonObject,
        requestCode: Boolean
    ): Intent? {
        return try {
            NavigatorGson.gson.fromJson(params, ShowMapMessage::class.java).run {
                // E.g. "@myshop" becomes "myshop"; a null name stays null.
                val shopNameWithoutChineseName = shopname?.let {
                    if (it.startsWith("@")) {
                        it.substring(1)
                    } else {
                        it
                    }
                }
                createMapIntent(
                    activity,
                    latitude.toFloat(),
                    longitude.toFloat(),
                    title,
                    shopNameWithoutChineseName,
                    pageTitle
                )
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    fun createMapIntent(
        activity: Activity,
        latitude: Float,
        longitude: Float,
        markerTitle: String?,
        shopName: String?,
        pageTitle: String?
    ): Intent = Intent(activity, BBMapLocationActivity::class.java).apply {
        // A coordinate of exactly -1 is treated as absent, so its extra is left out.
        if (latitude != -1f) {
            putExtra("BUNDLE_LATITUDE_KEY", latitude)
        }
        if (longitude != -1f) {
            putExtra("BUNDLE_LONGITUDE_KEY", longitude)
        }

        // Falls back to the shop location string resource when no page title is given.
        putExtra("BUNDLE_TITLE_KEY", pageTitle ?: ResourceUtils.getString(R.string.sp_shop_location))
        putExtra("BUNDLE_SEND_ACTION_KEY", true)
        putExtra("BUNDLE_HOME_ACTION_ID", R.drawable.ic_search_shop_padding)

        // The shop name is passed only together with a non-empty marker title; a null or empty
        // marker title drops both extras.
        if (!TextUtils.isEmpty(markerTitle)) {
            putExtra("BUNDLE_SET_MARKER_ID", markerTitle)
            putExtra("BUNDLE_SHOP_NAME_ID", shopName)
        }
    }
}
