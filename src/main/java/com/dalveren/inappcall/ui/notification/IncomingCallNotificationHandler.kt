/*
 * Keeps at most one incoming-call notification, either a system notification or an in-app banner.
 * showIncomingCallNotification dismisses any current notification, picks a kind, prepares it and
 * stores it as currentNotification with its channel id and dismiss callback.
 * dismissCurrentNotification dismisses and clears it, and InAppNotificationHandler also clears it
 * when the in-app banner is dismissed. If no kind qualifies, a warning is logged and
 * currentNotification stays null.
 */
package com.dalveren.inappcall.ui.notification

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.inappcall.ui.callsession.CallSession
import com.dalveren.inappcall.ui.notification.inappnotification.InAppNotificationHandler
import com.dalveren.inappcall.ui.notification.inappnotification.incomingcall.InAppIncomingCallNotification
import com.dalveren.inappcall.ui.notification.systemnotification.SystemCallNotification
import com.dalveren.inappcall.util.CallUtils
import com.dalveren.inappcall.util.ErrorReporter

object IncomingCallNotificationHandler {
  var currentNotification: PendingNotification? = null

  suspend fun showIncomingCallNotification(
    callSession: CallSession,
    onNotificationDismiss: () -> Unit
  ) {
    // Dismissing first means a new call replaces the previous notification instead of leaving both
    // shown.
    dismissCurrentNotification()
    currentNotification =
        createNotification(
                CallNotificationParam(
                    callId = callSession.callId,
                    remoteUser = callSession.remoteUser(),
                    callStartTime = callSession.startTime))
            ?.let { notification ->
              notification.prepare()
              PendingNotification(
                  channelID = callSession.channelId ?: "",
                  callNotification = notification,
                  onNotificationDismiss = onNotificationDismiss)
            }
            ?: run {
              ErrorReporter.instance.logger().warn(
                  "[IncomingCallNotificationHandler] Cannot show incoming call system notification or in app banner")
              null
            }
  }

  fun dismissCurrentNotification() {
    currentNotification?.callNotification?.dismiss()
    currentNotification = null
  }

  /**
   * If isInAppCallEnabled is true, the config picks exactly one kind with no fallback: in-app when
   * isInAppEnabled, otherwise system. If it is false, a system notification is tried first and the
   * in-app banner is the fallback. The result is null when the chosen kinds are unavailable or
   * when any check throws.
   */
  private fun createNotification(callNotificationParam: CallNotificationParam): CallNotification? {
    return try {
      val isColdStartEnabled = CallUtils.instance.isInAppCallEnabled()
      if (isColdStartEnabled) {
        if (DiHolder.component.callConfig().isInAppEnabled()) {
          InAppIncomingCallNotification(callNotificationParam).takeIf {
            // Reading inAppNotificationManager.value triggers its lazy setup the first time, which
            // registers the in-app registrations and event listener.
            CallUtils.isInAppNotificationEnabled && InAppNotificationHandler.inAppNotificationManager.value != null
          }
        } else {
          SystemCallNotification(callNotificationParam).takeIf {
            it.isAvailable
          }
        }
      } else {
        SystemCallNotification(callNotificationParam).takeIf { it.isAvailable }
            ?: InAppIncomingCallNotification(callNotificationParam).takeIf {
              CallUtils.isInAppNotificationEnabled &&
                  InAppNotificationHandler.inAppNotificationManager.value != null
            } // Fallback to in app notification if system notification is not available
      }
    } catch (t: Throwable) {
      ErrorReporter.instance.logError(t)
      null
    }
  }

  /**
   * Holds the shown notification, the channel id that InAppNotificationHandler matches on
   * dismissal, and the callback to run at that point.
   */
  class PendingNotification(
      val channelID: String,
      val callNotification: CallNotification,
      val onNotificationDismiss: () -> Unit,
  )
}
