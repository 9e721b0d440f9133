/*
 * Turns one EventData2 payload into a JSON string by wrapping it in a MonitorEvent. The builder
 * fills the event from the ShopeeTracker singleton's context, tracking meta and optional config,
 * and from DeviceInfoManager and NetworkUtils. The timestamp comes from NTPHelper. The device
 * fingerprint is read before the remaining fields, and if that read fails twice the method returns
 * an empty string instead of JSON.
 */
package com.dalveren.monitor.network.utils

import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.model.MonitorEvent
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.NTPHelper
import com.dalveren.shopeetracker.utils.NetworkUtils

object EventJsonBuilder {
    fun buildEventJson(data: EventData2): String {
        val context = ShopeeTracker.getInstance().context
        val config: ShopeeTrackerConfigInterface? = ShopeeTracker.getInstance().configInstance
        val event = MonitorEvent().apply {
            val appMeta = ShopeeTracker.getInstance().trackingMeta
            val time = System.currentTimeMillis()
            // NTPHelper returns the timestamp to use and whether NTP is on; the raw device time is
            // kept for extraData.
            val (ntpTimeStamp, isEnableNTP) = NTPHelper.getTimeStamp(time)
            this.eventTimestamp = ntpTimeStamp
            this.version = "v1"
            try {
                this.deviceId = DeviceInfoManager.getFingerPrint()
            } catch (e: Exception) {
                Logger.error(e)
                // Retries the fingerprint read once; a second failure aborts the build.
                try {
                    this.deviceId = DeviceInfoManager.getFingerPrint()
                } catch (e: Exception) {
                    Logger.error(e)
                    // A non-local return from the inline apply, so buildEventJson itself returns
                    // an empty string.
                    return ""
                }
            }
            this.country = appMeta.locale
            this.platform = appMeta.platform.value
            this.networkType = NetworkUtils.getNetWorkStatus(context)
            this.os = "android"
            this.osVersion = DeviceInfoManager.getAndroidVersion()
            this.brand = DeviceInfoManager.getBrand()
            this.model = DeviceInfoManager.getModel()
            this.appVersion = appMeta.app_version
            this.appId = appMeta.appId
            this.type = data.getType()
            this.data = data
            // Without a config, userId and rnVersion stay null.
            config?.run {
                this@apply.userId = getUserId()
                this@apply.rnVersion = getRNVersion()
            }
            if (isEnableNTP) {
                val extraData: LinkedHashMap<String, Any> = LinkedHashMap()
                extraData["enable_ntp"] = true
                // Records device time only when it differs from the NTP time: time 1000 and NTP
                // 1250 give {enable_ntp: true, device_timestamp: 1000}.
                if (time != ntpTimeStamp) extraData["device_timestamp"] = time
                this.extraData = extraData
            }
        }
        return GsonUtils.toJson(event, false)
    }
}
