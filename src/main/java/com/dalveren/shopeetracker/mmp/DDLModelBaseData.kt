/*
 * Holds the device, app and session fields sent with a DDL request. create gathers them in one
 * snapshot from the tracker singleton's tracking meta and config, device info, the session manager
 * and network state. Nullable fields come from sources that may be absent. For example, a missing
 * config instance leaves rnVersion, userId and dfpSps null.
 */
package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingPlatform
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.utils.NetworkUtils

data class DDLModelBaseData(
        val advertisingId: String?,
        val actionInstallId: String,
        val appId: Int,
        val appVersion: String?,
        val brand: String,
        val country: String?,
        val deviceId: String?,
        val deDeviceId: String,
        val eventTimestamp: Long,
        val model: String,
        val os: String,
        val osVersion: String,
        val platform: TrackingPlatform?,
        val rnVersion: String?,
        val sdkVersion: String,
        val sessionId: String,
        val wifi: Boolean,
        val userId: Long?,
        val dfpSps: String?
) {
    companion object {
        fun create(actionInstallId: String): DDLModelBaseData {
            val trackingMeta = ShopeeTracker.getInstance().trackingMeta
            val configInstance = ShopeeTracker.getInstance().configInstance
            return DDLModelBaseData(
                    advertisingId = trackingMeta.advertising_id,
                    actionInstallId = actionInstallId,
                    appId = trackingMeta.appId,
                    appVersion = trackingMeta.app_version,
                    brand = DeviceInfoManager.brand,
                    country = trackingMeta.locale,
                    deviceId = trackingMeta.finger_print,
                    deDeviceId = DeviceInfoManager.fingerPrint,
                    eventTimestamp = System.currentTimeMillis(),
                    model = DeviceInfoManager.model,
                    os = "Android",
                    osVersion = DeviceInfoManager.androidVersion,
                    platform = trackingMeta.platform,
                    rnVersion = configInstance?.rnVersion,
                    sdkVersion = "4.09.12",
                    sessionId = SessionManager.getSessionId(),
                    wifi = NetworkUtils.isWiFiNetwork(),
                    userId = configInstance?.userId,
                    dfpSps = configInstance?.fingerPrint
            )
        }
    }
}
