/*
 * Decides when an incoming call may send its start-ringing event, based on app visibility and
 * whether the system call notification is enabled. On initialization it launches one IO coroutine,
 * held in ringingJob. That coroutine sends at once if the app is in the foreground, or in the
 * background with the notification enabled; otherwise it first waits until the host reports the
 * foreground. Each send first awaits the session's ringing acknowledgement and posts
 * StartRingingEvent only when the result is true. Later call states and release cancel the pending
 * work.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.domain.action.StartRingingEvent
import com.dalveren.inappcall.stateobservers.CallStateObserver
import com.dalveren.inappcall.ui.callsession.CallSession
import com.dalveren.inappcall.ui.notification.IncomingCallNotificationData
import com.dalveren.inappcall.ui.notification.systemnotification.SystemCallNotification
import com.dalveren.inappcall.util.CallUtils
import com.dalveren.inappcall.util.ErrorReporter
import com.dalveren.plugins.callinterface.constants.CallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class IncomingCallStartRingingActionHandler(
        private val callSession: CallSession,
        private val parentScope: CoroutineScope,
) : CallStateObserver() {

    /**
     * The provider object is itself the lazy initializer, so the call host is resolved from the
     * component only on first use.
     */
    private val callHost by lazy(DefaultCallHostProvider)

    /**
     * Holds the coroutine launched on initialization; release cancels it and clears the reference.
     */
    private var ringingJob: Job? = null

    override fun release() {
        ringingJob?.cancel()
        ringingJob = null
    }

    override fun onStateUpdate(state: CallState) {
        when (state) {
            CallState.INITIALIZED -> {
                ringingJob =
                        parentScope.launch(Dispatchers.IO) {
                            // Two foreground checks are used: CallUtils decides first, and the
                            // host is consulted only once the system notification turns out to be
                            // disabled.
                            if (CallUtils.isAppInForeground()) {
                                sendStartRingingAction()
                            } else {
                                val notificationData =
                                        IncomingCallNotificationData(
                                                callSession.callId,
                                                callSession.callerInfo(),
                                                callSession.callerName
                                        )
                                val callNotification = SystemCallNotification(notificationData)
                                if (callNotification.isEnabled()) {
                                    ErrorReporter.logger()
                                            .i(
                                                    "[IncomingCallStartRingingActionHandler] system notification is enabled"
                                            )
                                    sendStartRingingAction()
                                } else {
                                    sendStartRingingActionWhenAppOnForeground()
                                }
                            }
                        }
            }
            // Any of these later states cancels ringing through cancelRinging, including work
            // launched on initialization that is still waiting.
            CallState.RINGING,
            CallState.CONNECTING,
            CallState.ACTIVE,
            CallState.ENDED -> {
                cancelRinging()
            }
            else -> {
                // no-op
            }
        }
    }

    private suspend fun sendStartRingingActionWhenAppOnForeground() {
        // Reads the lazy delegate once, so the check and the observation both use the same host
        // instance.
        val callHost = callHost
        if (callHost.isAppInForeground()) {
            ErrorReporter.logger()
                    .i(
                            "[IncomingCallStartRingingActionHandler] system notification is disabled and app on foreground"
                    )
            sendStartRingingAction()
        } else {
            ErrorReporter.logger()
                    .i(
                            "[IncomingCallStartRingingActionHandler] system notification is disabled and app on background"
                    )
            // Suspends until the host reports the app in the foreground.
            callHost.observeForeground().first { it }
            sendStartRingingAction()
        }
    }

    private suspend fun sendStartRingingAction() {
        // Suspends until the session acknowledges ringing; a false result cancels ringing instead
        // of posting the event.
        if (callSession.ringingAck.await()) {
            ErrorReporter.logger()
                    .i("[IncomingCallStartRingingActionHandler] send start ringing action")
            callSession.post(StartRingingEvent)
        } else {
            cancelRinging()
        }
    }
}
