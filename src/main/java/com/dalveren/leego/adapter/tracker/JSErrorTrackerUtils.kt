/* Records a DRE page's breadcrumbs and JavaScript exceptions on its engine's tracker controller. */
package com.dalveren.leego.adapter.tracker

import android.util.Log

object JSErrorTrackerUtils {
    fun reportBreadcrumbs(event: String?, crumbs: String?, region: String?, controller: JSErrorTrackerController) {
        controller.breadcrumbs.add("[$region] $event: $crumbs")
    }

    fun reportJSException(error: String?, event: String?, controller: JSErrorTrackerController) {
        val report = "$event: $error; breadcrumbs ${controller.breadcrumbs}"
        controller.exceptions.add(report)
        Log.e("DREJSError", report)
    }
}
