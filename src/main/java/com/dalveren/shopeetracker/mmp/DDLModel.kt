/*
 * Builds a Gson payload that copies a DDLModelBaseData snapshot into fixed JSON keys and nests the
 * caller's map under "data".
 */
package com.dalveren.shopeetracker.mmp

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.bimodel.TrackingPlatform

/**
 * When baseData is omitted it comes from DDLModelBaseData.create(actionInstallId); when baseData
 * is passed, action_install_id is taken from it, so the first argument does not reach the output.
 */
class DDLModel(
    actionInstallId: String,
    ddlData: Map<String, Any>,
    baseData: DDLModelBaseData = DDLModelBaseData.create(actionInstallId)
) {
    @SerializedName("advertising_id")
    private val advertising_id: String? = baseData.advertisingId
    @SerializedName("action_install_id")
    private val action_install_id: String = baseData.actionInstallId
    @SerializedName("app_id")
    private val app_id: Int = baseData.appId
    @SerializedName("app_version")
    private val app_version: String? = baseData.appVersion
    @SerializedName("brand")
    private val brand: String = baseData.brand
    @SerializedName("country")
    private val country: String? = baseData.country
    @SerializedName("deviceid")
    private val deviceid: String? = baseData.deviceId
    @SerializedName("de_device_id")
    private val de_device_id: String = baseData.deDeviceId
    /**
     * Like every field here, this is read once at construction, so a later serialization reuses
     * the same values.
     */
    @SerializedName("event_timestamp")
    private val event_timestamp: Long = baseData.eventTimestamp
    @SerializedName("model")
    private val model: String = baseData.model
    @SerializedName("os")
    private val os: String = baseData.os
    @SerializedName("os_version")
    private val os_version: String = baseData.osVersion
    @SerializedName("platform")
    private val platform: TrackingPlatform? = baseData.platform
    @SerializedName("rn_version")
    private val rn_version: String? = baseData.rnVersion
    @SerializedName("sdk_version")
    private val sdk_version: String = baseData.sdkVersion
    @SerializedName("session_id")
    private val session_id: String = baseData.sessionId
    @SerializedName("wifi")
    private val wifi: Boolean = baseData.wifi
    @SerializedName("userid")
    private val userid: Long? = baseData.userId
    @SerializedName("dfp_sps")
    private val dfp_sps: String? = baseData.dfpSps
    /**
     * The only public field; it holds the caller's ddlData map and is written under the "data"
     * key.
     */
    @SerializedName("data")
    val data: Map<String, Any> = ddlData
}
