/*
 * Starts observing one incoming call session. It builds the list of incoming-call and shared
 * observers, publishes that list to ObserverRegistry, and then feeds every non-null session state
 * through a CallStateDispatcher bound to the given scope. The call suspends for as long as the
 * state flow is being collected.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.stateobservers.CallStateObserver
import com.dalveren.inappcall.stateobservers.shared.SharedAudioRouteObserver
import com.dalveren.inappcall.stateobservers.shared.SharedCallHistoryObserver
import com.dalveren.inappcall.stateobservers.shared.SharedCallTimerObserver
import com.dalveren.inappcall.stateobservers.shared.SharedEndCallObserver
import com.dalveren.inappcall.ui.callsession.CallSession
import com.dalveren.inappcall.util.CallUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class ObserveCallSessionContinuation(private val callSession: CallSession) {

    suspend fun observeCallSession(scope: CoroutineScope) {
        val observers =
                mutableListOf<CallStateObserver>(
                        IncomingCallChannelStateHandler(callSession, scope),
                        IncomingCallTimeoutObserver(callSession),
                        IncomingCallStatusObserver(callSession, scope),
                        IncomingCallEndObserver(callSession, scope),
                        IncomingCallRingtoneObserver(callSession),
                        IncomingCallStartRingingActionHandler(callSession, scope),
                        SharedEndCallObserver(callSession, scope),
                        SharedCallHistoryObserver(callSession),
                        SharedCallTimerObserver(callSession, scope),
                )
        // The audio route observer joins only if the app is in the foreground when observation
        // starts; it is not added afterwards.
        if (CallUtils.isAppInForeground()) {
            observers += SharedAudioRouteObserver(callSession)
        }
        // The registry receives the same list instance that the dispatcher iterates over.
        ObserverRegistry.observers = observers
        callSession.stateHolder.state.filterNotNull().collect(CallStateDispatcher(scope, observers))
    }
}
