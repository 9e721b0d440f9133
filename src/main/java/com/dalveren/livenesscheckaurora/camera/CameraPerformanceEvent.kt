/*
 * Gson payload for a camera event, with one field per value that ApmReporter sets.
 */
package com.dalveren.livenesscheckaurora.camera

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.EventData2

class CameraPerformanceEvent : EventData2() {
    /**
     * The SerializedName keys are what Gson writes, so renaming a property leaves the JSON
     * unchanged, but changing a key changes the payload.
     */
    @SerializedName("product_line") var productLine: String? = null
    @SerializedName("session_id") var sessionId: String? = null
    @SerializedName("user_id") var userId: String? = null
    @SerializedName("sdk_version") var sdkVersion: String? = null
    @SerializedName("sdk_name") var sdkName: String? = null
    @SerializedName("event_code") var eventCode: Int? = null
    @SerializedName("event_msg") var eventMessage: String? = null
    @SerializedName("timestamp") var timestamp: String? = null
    @SerializedName("app_name") var appName: String? = null
    @SerializedName("device_model") var deviceModel: String? = null
    @SerializedName("os_version") var osVersion: String? = null
    /**
     * Non-null, unlike the other fields. ApmReporter merges the detail entry, the outcome extras
     * and, on failure, the importance entry into this one map.
     */
    @SerializedName("extraParams") var extraParams: Map<String, Int> = emptyMap()
    @SerializedName("platform") var platform: String? = null
    @SerializedName("flow_id") var flowId: String? = null
    @SerializedName("app_version") var appVersion: String? = null
    override fun getType() = 7
}
