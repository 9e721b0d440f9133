package com.dalveren.app.sdk.videocall

import android.util.Log
import com.dalveren.app.data.call.CallPushData
import com.dalveren.tokboxvideocallapi.IncomingCallRequest
import com.dalveren.tokboxvideocallapi.VideoCallTrackingData

/** The log of video calls. */
object VideoCallLogger {
    fun info(message: String) {
        Log.i("VideoCall", message)
    }
}

/**
 * Takes incoming video calls to the video call service. The service (a video call SDK) can't be
 * had here, so the calls that arrive are kept in [incomingCalls] and logged.
 */
object VideoCallHandler {
    @JvmField
    val incomingCalls = ArrayList<IncomingCallRequest>()

    fun formatCaller(callerInfo: String?): String = callerInfo?.trim() ?: ""

    fun buildTrackingData(callData: CallPushData): VideoCallTrackingData =
        VideoCallTrackingData(callData.callId, callData.bizId)

    fun onIncomingCall(request: IncomingCallRequest) {
        incomingCalls.add(request)
        VideoCallLogger.info("[ShopeeVideoCallHandler] incoming call ${request.notiInfo.callId} from ${request.callerName}")
    }
}
