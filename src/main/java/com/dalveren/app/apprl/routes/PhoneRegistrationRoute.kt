/*
 * Maps the PHONE_REGISTRATION route to the signup screen. The params are parsed into phone
 * registration data, and the source fields are copied onto the signup builder's navigation params.
 * The intent built from those params is returned. Null is returned when the params cannot be
 * parsed.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.auth2.signup2.SignupActivityBuilder
import com.dalveren.app.util.GsonUtils
import com.dalveren.app.web.protocol.PhoneRegistrationData
import com.dalveren.navigator.NavigatorGson
import com.dalveren.navigator.routing.RoutingInfo
import com.dalveren.navigator.routing.path.NamedRoutePath
import com.dalveren.navigator.routing.path.RoutePath

class PhoneRegistrationRoute : BaseRoute() {
    override fun getPath(): RoutePath = NamedRoutePath("PHONE_REGISTRATION")

    override fun getRequestCode() = 1

    override fun createIntent(
        activity: Activity?,
        routingArg: RoutingInfo,
        params: JsonObject?,
        requestCode: Boolean
    ): Intent? {
        val data = GsonUtils.fromJsonOrNull(NavigatorGson.gson, params, PhoneRegistrationData::class.java)
            ?: return null
        val targetActivityBuilder = SignupActivityBuilder.create()
        // A non-null activity is required here; a null activity throws even though the parameter
        // is nullable.
        val targetIntent = targetActivityBuilder.build(activity!!)
        with(targetIntent) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            navParam.acquisitionSource = data.acquisitionSource
            navParam.isFromSignInPage = data.isFromSignInPage
            navParam.fromSource = data.fromSource
        }

        // The returned intent comes from the built nav params, so it is taken only after the
        // source fields above are set.
        val loginNavParam = targetIntent.navParam.build()
        return loginNavParam.intent
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }
}
