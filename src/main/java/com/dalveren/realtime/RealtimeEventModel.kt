package com.dalveren.realtime

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager

/**
 * A realtime event as it is sent: type 7 on the realtime UBT channel, 11 on the ads channel.
 */
class RealtimeEventModel(builder: RealtimeEventBuilder) {
    @Transient
    var type: Int = 7

    @SerializedName("operation")
    val operation: String = builder.operation

    @SerializedName("page_type")
    private val pageType = builder.pageType

    @SerializedName("page_section")
    private val pageSection = builder.pageSection

    @SerializedName("target_type")
    private val targetType = builder.targetType

    @SerializedName("data")
    private val data = builder.data

    @SerializedName("pub_id")
    private val pubId = builder.pubId

    @SerializedName("pub_context_id")
    private val pubContextId = builder.pubContextId

    @SerializedName("domain")
    private val domain = builder.domain

    @SerializedName("user_agent")
    private val userAgent = builder.userAgent

    @SerializedName("platform_implementation")
    private val platformImplementation = builder.platformImplementation ?: "android"

    @SerializedName("tracker_id")
    private val trackerId = builder.trackerId

    @SerializedName("position_id")
    private val positionId = builder.positionId

    @SerializedName("target_property")
    private val targetProperty = builder.targetProperty

    @SerializedName("target_type_ext")
    private val targetTypeExt = builder.targetTypeExt

    @SerializedName("target_property_ext")
    private val targetPropertyExt = builder.targetPropertyExt

    @SerializedName("be_group_id")
    private val beGroupId = builder.beGroupId

    @SerializedName("ads_info")
    private val adsInfo = builder.adsInfo

    @SerializedName("item_info")
    private val itemInfo = builder.itemInfo

    @SerializedName("event_timestamp")
    private val eventTimestamp = builder.eventTimestamp

    @SerializedName("v_id")
    private val vId = builder.vId

    @SerializedName("session_id")
    private val sessionId = builder.sessionId ?: SessionManager.getSessionId()

    @SerializedName("app_id")
    private val appId = ShopeeTracker.getInstance().trackingMeta.appId

    @SerializedName("de_device_id")
    private val deviceId = DeviceInfoManager.getFingerPrint()

    @SerializedName("os")
    private val os = "android"
}
