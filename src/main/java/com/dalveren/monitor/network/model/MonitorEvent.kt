/*
 * Defines the envelope that EventJsonBuilder fills and serializes with Gson: device, app and user
 * fields around one payload in data. Every field is mutable and most start null. eventId and
 * eventTimestamp get values at construction, and the builder then overwrites the timestamp with
 * the one from NTPHelper.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * Monitor Data Model
 * version: "v1"
 * data: monitor Data
 */
class MonitorEvent {

    @SerializedName("version")
    var version: String? = null

    @SerializedName("userid")
    var userId: Long? = null

    @SerializedName("deviceid")
    var deviceId: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("network_type")
    var networkType: Int? = null

    @SerializedName("os")
    var os: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("brand")
    var brand: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("app_id")
    var appId: Int? = null

    @SerializedName("type")
    var type: Int? = null

    /**
     * Holds the EventData2 payload; type carries that payload's getType().
     */
    @SerializedName("data")
    var data: Serializable? = null

    @SerializedName("rn_version")
    var rnVersion: Serializable? = null

    /**
     * EventJsonBuilder sets this only when NTP is enabled, so it stays null otherwise.
     */
    @SerializedName("extra_data")
    var extraData: Map<String, Any>? = null //extra_data:监控只放入enable_ntp:true, device_timestamp

    /**
     * A new random UUID per instance, so each built event carries its own id.
     */
    @SerializedName("event_id")
    var eventId: String = UUID.randomUUID().toString() //eventID,用于识别单个事件

    @SerializedName("event_timestamp")
    var eventTimestamp: Long = System.currentTimeMillis() //事件发生时间戳，不要写固定时间
}
