/*
 * Drives the ringtone from call state. The incoming ringtone plays on initialization, and playback
 * stops on ringing. An active-call ringtone plays once the call is active, and release stops
 * whatever is playing.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.inappcall.ringtone.RingtonePlayer
import com.dalveren.inappcall.ringtone.data.ActiveCallRingtone
import com.dalveren.inappcall.ringtone.data.IncomingRingtone
import com.dalveren.inappcall.stateobservers.CallStateObserver
import com.dalveren.inappcall.ui.callsession.CallSession
import com.dalveren.plugins.callinterface.constants.CallState

class IncomingCallRingtoneObserver(
        callSession: CallSession,
) : CallStateObserver() {

    override fun release() {
        RingtonePlayer.stop()
    }

    override fun onStateUpdate(state: CallState) {
        when (state) {
            // Both ringtones use the application context from the app component rather than a
            // context tied to the session.
            CallState.INITIALIZED -> {
                RingtonePlayer.play((DiHolder.component).applicationContext(), IncomingRingtone())
            }
            CallState.RINGING -> {
                RingtonePlayer.stop()
            }
            CallState.ACTIVE -> {
                RingtonePlayer.play((DiHolder.component).applicationContext(), ActiveCallRingtone())
            }
            else -> {
                // no-op
            }
        }
    }
}
