/*
 * Forwards monitoring events to two sinks, NetworkReporter and TrackingReporter, so callers make
 * one call per event. Methods taking a MonitorType send its type string, the String variants send
 * the raw value, and getMonitorCode offsets error codes by type. The two reporters take their
 * arguments in different orders, with subType and type swapped and eventTime placed differently,
 * so each pair of calls must be kept matched by hand.
 */
package com.dalveren.iv.utils

import com.dalveren.iv.utils.network.NetworkReporter
import com.dalveren.iv.utils.tracking.TrackingEvent2
import com.dalveren.iv.utils.tracking.TrackingReporter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object Monitor {

    /**
     * Adds a per-type offset to com, e.g. ICAC with 12 gives 23012. The values -1 and 99999 pass
     * through, as do ABTEST and CREATEVIDEO via else. Codes stay distinct across types only while
     * com is under 1000: ALC with 1000 gives 22000, the same as SLC with 0.
     */
    @JvmStatic
    fun getMonitorCode(com: Int, type: MonitorType): Int {
        if (com == -1 || com == 99999) {  // 不改
            return com
        } else {
            return when(type) {
                MonitorType.ALC -> 21000 + com
                MonitorType.SLC ->  22000 + com
                MonitorType.ICAC -> 23000 + com
                MonitorType.SAFE -> 24000 + com

                MonitorType.LOGUPLOAD -> 26000 + com
                MonitorType.UPLOADVIDEO -> 28000 + com
                MonitorType.MEMVIDEO -> 29000 + com
                else -> com
            }
        }
    }

    /**
     * Sends the same performance record to both reporters, using type.type as the type string.
     */
    @JvmStatic
    fun monitorPerformance(
        type: MonitorType,
        subType: String,
        subFlowId: String,
        moduleInstId: String,
        checkTime: String,
        checkInfo: String,
        errorMsg: String,
        cost: Long
    ) {

        NetworkReporter.reportPerformance(
            subType,
            type.type,
            checkTime,
            subFlowId,
            moduleInstId,
            checkInfo,
            errorMsg,
            cost
        )

        TrackingReporter.reportPerformance(
            type.type,
            subType,
            subFlowId,
            moduleInstId,
            checkTime,
            checkInfo,
            errorMsg,
            cost
        )
    }

    /**
     * Identical to monitorPerformance except the type is any string, so values outside MonitorType
     * can be reported.
     */
    @JvmStatic
    fun sendPerformance(
        type: String,
        subType: String,
        subFlowId: String,
        moduleInstId: String,
        checkTime: String,
        checkInfo: String,
        errorMsg: String,
        cost: Long
    ) {

        NetworkReporter.reportPerformance(
            subType,
            type,
            checkTime,
            subFlowId,
            moduleInstId,
            checkInfo,
            errorMsg,
            cost
        )

        TrackingReporter.reportPerformance(
            type,
            subType,
            subFlowId,
            moduleInstId,
            checkTime,
            checkInfo,
            errorMsg,
            cost
        )
    }

    /**
     * Declares checked exceptions for Java callers, who must catch or rethrow them; Kotlin callers
     * are not forced to.
     */
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    fun sendSubFlowState(
        type: String,
        subType: String,
        subFlowId: String,
        moduleInstId: String,
        eventTime: String,
        eventId: String,
        eventDesc: String,
        errorCode: Int,
        errorMsg: String
    ) {

        // The base JSON from buildJson gains sub_flow_state = {id, description, event:
        // [{error_code, error_msg}]}, always with exactly one event.
        val json = NetworkReporter.buildJson(
            type,
            subType,
            subFlowId,
            moduleInstId,
            eventTime
        )

        val subFlowStateJson = JSONObject().also {
            it.put("id", eventId)
            it.put("description", eventDesc)
        }

        val eventJson = JSONObject()
        eventJson.put("error_code", errorCode)
        eventJson.put("error_msg", errorMsg)

        val eventJsonArray = JSONArray()
        eventJsonArray.put(eventJson)
        subFlowStateJson.put("event", eventJsonArray)

        json.put("sub_flow_state", subFlowStateJson)

        // Unlike the other senders, this one passes nothing to TrackingReporter.
        NetworkReporter.send(json)
    }

    @JvmStatic
    @JvmOverloads
    fun monitorFlow(
        type: MonitorType,
        subType: String,
        subFlowId: String,
        moduleInstId: String,
        eventTime: String,
        eventId: String,
        errorCode: Int,
        parameters: JSONObject? = null
    ) {

        NetworkReporter.reportFlow(
            subType,
            type.type,
            eventTime,
            subFlowId,
            moduleInstId,
            eventId,
            errorCode,
            parameters
        )

        TrackingReporter.reportFlow(
            type.type,
            subType,
            subFlowId,
            moduleInstId,
            eventTime,
            eventId,
            errorCode,
            parameters
        )
    }

    /**
     * Same as monitorFlow with a raw type string and no parameters, but moduleInstId comes after
     * eventId in this signature, so positional callers must follow this order.
     */
    @JvmStatic
    fun sendFlowStartEnd(
        type: String,
        subType: String,
        subFlowId: String,
        eventTime: String,
        eventId: String,
        moduleInstId: String,
        errorCode: Int,
    ) {
        NetworkReporter.reportFlow(subType, type, eventTime, subFlowId, moduleInstId, eventId, errorCode, null)
        TrackingReporter.reportFlow(type, subType, subFlowId, moduleInstId, eventTime, eventId, errorCode, null)
    }

    /**
     * The network copy adds error_code and error_msg to the base JSON and is sent first. The
     * tracking copy carries the same two values in a TrackingEvent2. reportError takes subType,
     * type, moduleInstId, eventTime, subFlowId, an order unlike buildJson's.
     */
    @JvmStatic
    fun sendError(
        errorCode: Int,
        errorMsg: String,
        type: String,
        subType: String,
        subFlowId: String,
        moduleInstId: String,
        eventTime: String
    ) {
        val json = NetworkReporter.buildJson(
            type,
            subType,
            subFlowId,
            moduleInstId,
            eventTime
        )
        json.put("error_code", errorCode)
        json.put("error_msg", errorMsg)
        
        NetworkReporter.send(json)

        val event = TrackingEvent2().also {
            it.errorCode = errorCode
            it.errorMsg = errorMsg
        }

        TrackingReporter.reportError(subType, type, moduleInstId, eventTime, subFlowId, event)
    }

    /**
     * type is the string written into every report; only ALC, SLC, ICAC, SAFE, LOGUPLOAD,
     * UPLOADVIDEO and MEMVIDEO get a code offset in getMonitorCode.
     */
    enum class MonitorType(val type: String) {
        ALC("alc"),
        SLC("slc"),
        SAFE("safe"),
        ICAC("icac"),
        ABTEST("abtest"),
        LOGUPLOAD("logUpload"),
        CREATEVIDEO("createVideo"),
        UPLOADVIDEO("uploadVideo"),
        MEMVIDEO("memVideo"),
    }

}
