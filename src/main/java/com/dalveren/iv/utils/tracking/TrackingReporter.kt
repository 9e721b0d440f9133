package com.dalveren.iv.utils.tracking

import android.util.Log
import org.json.JSONObject

/**
 * Sends the identity verification SDK's events to its tracking. The tracking server can't be had
 * here: each event is written to Android's log, tag IvTracking.
 */
object TrackingReporter {

    private const val TAG = "IvTracking"

    @JvmStatic
    fun reportPerformance(
        type: String, subType: String, subFlowId: String, moduleInstId: String, checkTime: String,
        checkInfo: String, errorMsg: String, cost: Long
    ) {
        Log.i(TAG, "performance $type/$subType flow=$subFlowId module=$moduleInstId time=$checkTime info=$checkInfo error=$errorMsg cost=$cost")
    }

    @JvmStatic
    fun reportFlow(
        type: String, subType: String, subFlowId: String, moduleInstId: String, eventTime: String,
        eventId: String, errorCode: Int, parameters: JSONObject?
    ) {
        Log.i(TAG, "flow $type/$subType flow=$subFlowId module=$moduleInstId time=$eventTime event=$eventId code=$errorCode parameters=$parameters")
    }

    @JvmStatic
    fun reportError(
        subType: String, type: String, moduleInstId: String, eventTime: String, subFlowId: String,
        event: TrackingEvent2
    ) {
        Log.i(TAG, "error $type/$subType flow=$subFlowId module=$moduleInstId time=$eventTime code=${event.errorCode} message=${event.errorMsg}")
    }
}
