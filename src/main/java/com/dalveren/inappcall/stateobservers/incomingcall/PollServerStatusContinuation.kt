/*
 * Polls the server for the status of an incoming call's channel and ends the call when the server
 * reports the status as unknown, taken on another device, or ended. It reads the session,
 * repository and interval from the handler on every pass, so a replaced session is picked up
 * between polls.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.domain.action.EndCallEvent
import com.dalveren.inappcall.domain.data.CallEndReason
import com.dalveren.inappcall.domain.data.CallStatus
import com.dalveren.inappcall.domain.data.CallStatusInfo
import com.dalveren.inappcall.ui.callsession.CallSessionController
import com.dalveren.inappcall.ui.callsession.callstate.CallStateChecker
import com.dalveren.inappcall.util.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class PollServerStatusContinuation(
    private val handler: IncomingCallChannelStateHandler
) {

    suspend fun pollServerChannelStatusForIncomingCall(scope: CoroutineScope) {
        if (handler.callSession.isEnded()) {
            return
        }
        val session = handler.callSession
        if (session.isReleased()) {
            return
        }
        scope.ensureActive()
        // The first fetch happens immediately. Each later fetch comes after pollIntervalMillis and
        // a fresh check for an ended session, a released session and cancellation.
        var status = fetchStatus(session)
        while (handleStatus(status)) {
            delay(handler.pollIntervalMillis)
            val current = handler.callSession
            if (current.isEnded()) {
                break
            }
            if (current.isReleased()) {
                break
            }
            scope.ensureActive()
            status = fetchStatus(current)
        }
    }

    private suspend fun fetchStatus(session: CallSessionController): CallStatusInfo? {
        // Without a channel id no request is made and null is returned, which handleStatus treats
        // like an unknown status.
        val channelId = session.channelId ?: return null
        return handler.callRepository.getCallStatus(session.callId, channelId)
    }

    // Returns false once polling should stop.
    private fun handleStatus(status: CallStatusInfo?): Boolean {
        val session = handler.callSession
        if (session.isEnded()) {
            return false
        }
        val state = session.stateHolder.state.value
        val terminal = CallStateChecker.isTerminal(state)
        if (terminal || session.isReleased()) {
            return false
        }
        if (status == null || status.status == CallStatus.UNKNOWN) {
            ErrorReporter.logger().e("End call due to unknown call status")
            session.post(EndCallEvent(CallEndReason.UNKNOWN_CALL_STATUS))
            // Polling continues after the end event is posted; the next pass stops once the
            // session is ended or its state is terminal.
            return true
        }
        // For example, ON_GOING posts an end event with CALL_ACCEPTED_ON_OTHER_DEVICE and returns
        // true. A status other than UNKNOWN, ON_GOING or ENDED posts nothing and simply keeps
        // polling.
        if (status.status == CallStatus.ON_GOING) {
            session.post(EndCallEvent(CallEndReason.CALL_ACCEPTED_ON_OTHER_DEVICE))
        }
        if (status.status == CallStatus.ENDED) {
            session.post(EndCallEvent(CallEndReason.CALL_ENDED_BY_OTHER_USER))
        }
        return true
    }
}
