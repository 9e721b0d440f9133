/*
 * Holds the call's current state in a flow that starts at INITIALIZED and is exposed read-only to
 * observers.
 */
package com.dalveren.inappcall.ui.callsession.callstate

import com.dalveren.plugins.callinterface.constants.CallState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CallStateHolder(private val callStateUpdateVerifier: CallStateUpdateVerifier) {
  private val mutableState = MutableStateFlow(CallState.INITIALIZED)
  val state: StateFlow<CallState> = mutableState
}
