/*
 * Abstract call launcher: startCall suspends and reports whether a call started, with a debug
 * message; handleEvent handles incoming call requests.
 */
package com.dalveren.chat.sdk

import android.content.Context

abstract class CallStarter {
    abstract suspend fun startCall(context: Context, callContext: CallContext): StartCallResult
    data class StartCallResult(
        val isCallStarted: Boolean,
        val debugMessage: String
    )

    abstract suspend fun handleEvent(request: CallRequest2)
}
