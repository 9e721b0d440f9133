/* Logs the errors that the app's DRE pages report, for the app's error log. */
package com.dalveren.app.tracking.splogger.helper

import android.util.Log

object SploggerHelper {
    fun logException(error: String?, event: String?) {
        Log.e("Splogger", "$event: $error")
    }
}
