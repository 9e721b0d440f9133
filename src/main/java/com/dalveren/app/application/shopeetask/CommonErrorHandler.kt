/*
 * Shows the common error UI on the given activity with an empty message. It looks up the error
 * handler service anew on every call.
 */
package com.dalveren.app.application.shopeetask

import android.app.Activity
import com.dalveren.addon.commonerrorhandler.CommonErrorHandlerService
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.ActivityErrorHandler
import com.dalveren.core.servicerouter.ServiceRouter

class CommonErrorHandler : ActivityErrorHandler {
    override fun handleError(activity: Activity) {
        val commonErrorHandlerService: CommonErrorHandlerService? =
            ServiceRouter.getService(CommonErrorHandlerService::class.java)
        commonErrorHandlerService!!.handler.showError(activity, "")
    }
}
