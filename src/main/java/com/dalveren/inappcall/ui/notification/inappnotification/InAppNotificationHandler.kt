/*
 * Bridges the in-app notification plugin to the call UI. Reading inAppNotificationManager
 * registers incoming and missed call registrations with the host registry and installs a listener.
 * That listener routes notification events to onNotificationEvent and update events to
 * onNotificationDataEvent. When an activity becomes visible, the banner is shown or updated
 * through UiUtils. When the in-app incoming-call banner is dismissed,
 * IncomingCallNotificationHandler's current notification is cleared and its dismiss callback runs.
 */
package com.dalveren.inappcall.ui.notification.inappnotification

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.inappcall.ui.notification.IncomingCallNotificationHandler
import com.dalveren.inappcall.ui.notification.inappnotification.incomingcall.InAppIncomingCallNotification
import com.dalveren.inappcall.ui.notification.inappnotification.incomingcall.IncomingCallRegistration
import com.dalveren.inappcall.ui.notification.inappnotification.missedcall.MissedCallRegistration
import com.dalveren.inappcall.ui.util.UiUtils
import com.dalveren.inappcall.util.ErrorReporter
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppNotificationData
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppNotificationUpdate
import com.dalveren.plugins.inappnotificationinterface.event.InAppNotificationEvent

object InAppNotificationHandler {
  fun onNotificationEvent(
      event: InAppNotificationEvent,
      notificationData: InAppNotificationData
  ) {
    when (event) {
      is InAppNotificationEvent.ActivityVisible -> {
        try {
          // Errors while showing are logged and swallowed, so they do not propagate back into the
          // plugin's event dispatch.
          UiUtils.instance.handler().showNotification(event.activityInfo, notificationData)
        } catch (t: Throwable) {
          ErrorReporter.instance.logError(t)
        }
      }

      is InAppNotificationEvent.NotificationDismissed -> {
        // Only this channel's in-app incoming banner counts here; a system notification or another
        // call's banner leaves currentNotification untouched.
        IncomingCallNotificationHandler.currentNotification?.let { pendingNotification ->
          if (pendingNotification.channelID == notificationData.channelId &&
              pendingNotification.callNotification is InAppIncomingCallNotification
          ) {
            // The field is cleared before the callback runs, so the callback sees no current
            // notification and a later dismissCurrentNotification will not dismiss it again.
            IncomingCallNotificationHandler.currentNotification = null
            pendingNotification.onNotificationDismiss()
          }
        }
      }

      is InAppNotificationEvent.Unknown -> {}
    }
  }

  fun onNotificationDataEvent(
      event: InAppNotificationEvent,
      notificationData: InAppNotificationUpdate
  ) {
    // Updates are applied only when an activity is visible; dismissal and unknown events are
    // ignored for updates.
    when (event) {
      is InAppNotificationEvent.ActivityVisible -> {
        try {
          UiUtils.instance.handler().updateNotification(event.activityInfo, notificationData)
        } catch (t: Throwable) {
          ErrorReporter.instance.logError(t)
        }
      }

      is InAppNotificationEvent.NotificationDismissed -> {}
      is InAppNotificationEvent.Unknown -> {}
    }
  }

  /**
   * A single listener instance is created on first use, and each onEvent overload forwards to the
   * handler method for its data type.
   */
  private val notificationListener = lazy {
    object : InAppNotificationEventListener {
      override fun onEvent(
          event: InAppNotificationEvent,
          notificationData: InAppNotificationData
      ) {
        onNotificationEvent(event, notificationData)
      }

      override fun onEvent(
          event: InAppNotificationEvent,
          notificationData: InAppNotificationUpdate
      ) {
        onNotificationDataEvent(event, notificationData)
      }
    }
  }

  private val callService = lazy { DiHolder.component.callHostServices() }
  /**
   * Evaluated once, so a missing manager stays null for good, and createNotification then keeps
   * treating in-app banners as unavailable. Registrations are still made whenever the registry
   * exists, even without a manager.
   */
  val inAppNotificationManager = lazy {
    val registry = callService.value.registry()
    if (registry == null) {
      ErrorReporter.instance.logger().warn(
          "[CallInAppNotificationProvider] InAppNotificationRegistryApi is not registered in ServiceRouter")
    } else {
      registry.register(IncomingCallRegistration())
      registry.register(MissedCallRegistration())
    }
    // The listener is attached before the manager is handed out, so any caller that gets a
    // non-null manager already has events routed.
    callService.value.manager()?.also {
      it.setEventListener(notificationListener.value)
    }
        ?: run {
          ErrorReporter.instance.logger().warn(
              "[CallInAppNotificationProvider] InAppNotificationManagerApi is not registered in ServiceRouter")
          null
        }
  }
}
