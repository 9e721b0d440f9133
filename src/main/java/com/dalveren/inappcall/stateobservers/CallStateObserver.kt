package com.dalveren.inappcall.stateobservers

import com.dalveren.plugins.callinterface.constants.CallState

/** Receives each state of a call session, in the order the session reaches them. */
interface CallStateObserver {
    fun onStateUpdate(state: CallState)
}
