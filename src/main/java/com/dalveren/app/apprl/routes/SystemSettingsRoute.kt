/*
 * Opens an Android system settings screen chosen by the route's "type" param. "biometric" picks
 * fingerprint enrollment on API 28 and up and security settings below that, "security" picks
 * security settings, and anything else opens the main settings. The intent starts in a new task,
 * and any failure is logged and yields null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.apprl.routes.base.BaseRouteWithResult
import com.dalveren.navigator.NavigatorGson
import com.dalveren.navigator.routing.RoutingInfo
import com.dalveren.navigator.routing.path.NamedRoutePath
import com.dalveren.navigator.routing.path.RoutePath

class SystemSettingsRoute : BaseRouteWithResult() {
    override fun getPath(): RoutePath = NamedRoutePath("ANDROID_SYSTEM_SETTINGS")

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(activity: Activity, routingArg: RoutingInfo, params: JsonObject?, requestCode: Boolean): Intent? {
        return try {
            // Null params give a null message, which falls through to the default settings branch.
            val message = params?.let { NavigatorGson.gson.fromJson(it, Message::class.java) }
            val action = when (message?.type) {
                "biometric" -> when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Settings.ACTION_FINGERPRINT_ENROLL
                    else -> Settings.ACTION_SECURITY_SETTINGS
                }
                "security" -> Settings.ACTION_SECURITY_SETTINGS
                else -> Settings.ACTION_SETTINGS
            }
            Intent(action).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /**
     * Only "type" is read; other JSON fields are ignored.
     */
    data class Message(
        @SerializedName("type")
        val type: String?,
    )
}
