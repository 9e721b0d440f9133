package com.dalveren.addon.commonerrorhandler

import android.app.Activity

/** The common error handler service, as the service router hands it out. */
interface CommonErrorHandlerService {
    val handler: Handler

    /** Shows the common error UI on an activity with a message. */
    interface Handler {
        fun showError(activity: Activity, message: String)
    }
}
