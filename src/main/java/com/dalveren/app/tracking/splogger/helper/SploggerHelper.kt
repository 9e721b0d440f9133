/* Logs the errors and events that the app's DRE pages report, for the app's error log. */
package com.dalveren.app.tracking.splogger.helper

import android.util.Log
import com.dalveren.leego.packagemanager.model.DREBundleInfo

object SploggerHelper {
    fun logEvent(event: String?, bundleInfo: DREBundleInfo?) {
        Log.i("Splogger", "$event bundle=${bundleInfo?.jsRootPath}")
    }

    fun logException(error: String?, event: String?) {
        Log.e("Splogger", "$event: $error")
    }
}
