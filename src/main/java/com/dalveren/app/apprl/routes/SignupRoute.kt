/*
 * Maps the SIGNUP route to the signup screen's intent built by SignupActivityBuilder, ignoring the
 * params and the routing info.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.AppRLRoutePath
import com.dalveren.app.apprl.routes.base.BaseRouteWithResult
import com.dalveren.app.ui.auth2.signup2.SignupActivityBuilder
import com.dalveren.navigator.routing.RoutingInfo
import com.dalveren.navigator.routing.path.RoutePath

class SignupRoute : BaseRouteWithResult() {
    override fun getPath(): RoutePath = AppRLRoutePath("SIGNUP")

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(activity: Activity?, routingArg: RoutingInfo, params: JsonObject?, requestCode: Boolean): Intent {
        val targetActivityBuilder = SignupActivityBuilder.create()
        // A non-null activity is required; a null activity throws here.
        return targetActivityBuilder.build(activity!!).intent
    }
}
