/*
 * Acts as the flow collector that passes each emitted call state to a fixed list of observers, one
 * after another in list order.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.stateobservers.CallStateObserver
import com.dalveren.inappcall.util.ErrorReporter
import com.dalveren.plugins.callinterface.constants.CallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class CallStateDispatcher(
    private val scope: CoroutineScope,
    private val observers: List<CallStateObserver>
) : FlowCollector<CallState> {

    override suspend fun emit(value: CallState) {
        // Checks for cancellation once before dispatching, so a state that arrives after the scope
        // is cancelled reaches no observer.
        scope.ensureActive()
        for (observer in observers) {
            // An exception from one observer is reported and swallowed, so the later observers
            // still receive the same state.
            try {
                observer.onStateUpdate(value)
            } catch (error: Throwable) {
                ErrorReporter.report(error)
            }
        }
    }
}
