package com.dalveren.iv.utils.network

import android.util.Log
import org.json.JSONObject

/**
 * Sends the identity verification SDK's monitor reports. Their server can't be had here: each
 * report is written to Android's log, tag IvMonitor, as the JSON that would be posted.
 */
object NetworkReporter {

    private const val TAG = "IvMonitor"

    /** The fields that every report starts with. */
    @JvmStatic
    fun buildJson(type: String, subType: String, subFlowId: String, moduleInstId: String, eventTime: String): JSONObject =
        JSONObject().apply {
            put("type", type)
            put("sub_type", subType)
            put("sub_flow_id", subFlowId)
            put("module_inst_id", moduleInstId)
            put("event_time", eventTime)
        }

    @JvmStatic
    fun send(json: JSONObject) {
        Log.i(TAG, json.toString())
    }

    @JvmStatic
    fun reportPerformance(
        subType: String, type: String, checkTime: String, subFlowId: String, moduleInstId: String,
        checkInfo: String, errorMsg: String, cost: Long
    ) {
        send(buildJson(type, subType, subFlowId, moduleInstId, checkTime).apply {
            put("check_info", checkInfo)
            put("error_msg", errorMsg)
            put("cost", cost)
        })
    }

    @JvmStatic
    fun reportFlow(
        subType: String, type: String, eventTime: String, subFlowId: String, moduleInstId: String,
        eventId: String, errorCode: Int, parameters: JSONObject?
    ) {
        send(buildJson(type, subType, subFlowId, moduleInstId, eventTime).apply {
            put("event_id", eventId)
            put("error_code", errorCode)
            if (parameters != null) put("parameters", parameters)
        })
    }
}
