package com.dalveren.app.ui.notification.utils

import com.dalveren.app.apm.ApmReporter

/** An error in a push that the app received. */
sealed class NotificationError(message: String) : Exception(message)

/** A push for an audience that the app does not know. */
object InvalidAudienceError : NotificationError("invalid target audience")

/** Reports errors in the pushes that the app receives, as non-fatal errors. */
object NotificationErrorReporter {

    fun report(error: NotificationError) {
        NotificationLogger.log("Notification error: ${error.message}")
        ApmReporter.getInstance().reportError(error)
    }
}
