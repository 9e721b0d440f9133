/*
 * Assembles the extra-data map attached to a tracking event. It starts from the config's extra
 * data and adds the install channel, pre-install name, short token and mmp id. Then it lays
 * otherData over those entries, and finally adds OAID, advertising id, and boot/timezone for
 * install-type operations. Because later writes replace earlier ones, the order of steps decides
 * which value wins for a shared key. The result is null when nothing was added.
 */
package com.dalveren.ubt

import android.os.SystemClock
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.mmp.MMPIDHandler
import com.dalveren.shopeetracker.mmp.OAIDHelper
import com.dalveren.shopeetracker.utils.ADIDHelper
import com.dalveren.shopeetracker.utils.NTPHelper
import java.util.TimeZone

object UbtExtraDataBuilder {
    /**
     * These are the operations for which boot and timezone are added, and only when isOpenOID is
     * true.
     */
    val installActions = listOf("action_install", "action_app_come_foreground")

    fun buildExtraData(
        operation: String,
        objectType: String?,
        model: String?,
        name: String?,
        meta: TrackingMeta,
        config: ShopeeTrackerConfigInterface?,
        otherData: Map<String, Any>,
        isOpenOID: Boolean
    ): Map<String, Any>? {
        // Entries are written into a new map, so the config's own map is not changed. A null
        // config or a null map gives an empty map.
        val extraData = config?.getExtraData()?.let { extraData ->
            extraData.toMutableMap()
        } ?: mutableMapOf()
        // 添加install_channel
        meta.install_channel_str?.let {
            extraData["install_channel"] = it
        }

        if (operation == "action_install") {
            config?.afPreInstallName?.let {
                extraData["AF_PRE_INSTALL_NAME"] = it
            }
        }

        // 添加sdfp_cs
        if (listOf("view", "click").contains(operation)) {
            config?.getShortDfpToken()?.let {
                // A token longer than 500 characters is dropped, not cut short.
                if (it.length <= 500) {
                    extraData["sdfp_cs"] = it
                }
            }
        }

        MMPIDHandler.getMMPIDBy(operation, objectType, model, name)?.let {
            extraData["mmp_id"] = it
        }

        // otherData replaces any earlier key of the same name. OAID, adid, boot and timezone are
        // written after it and take precedence over it.
        extraData.putAll(otherData)

        // OAId
        OAIDHelper.getOAIDBy(operation, objectType, model, name)?.takeUnless { it.isEmpty() }?.let { oaid ->
            extraData["OAID"] = oaid
        }

        // advertisingId
        ADIDHelper.getAdvertisingId().takeUnless { it.isEmpty() }?.let { adid ->
            extraData["adid"] = adid
        }

        if (isOpenOID && installActions.contains(operation)) {

            // Boot time is estimated as wall-clock now minus the time elapsed since boot. For
            // example, 1,700,000 ms minus 500,000 ms gives 1,200,000 ms. When NTP does not
            // succeed, the device clock is used instead.
            val systemTimestamp = System.currentTimeMillis()
            val elapsedTimestamp = SystemClock.elapsedRealtime()

            // 使用NTP校准后的时间戳计算boot时间
            NTPHelper.getTimeStamp(systemTimestamp).let { (time, success) ->
                extraData["boot"] = if (success) {
                    time - elapsedTimestamp
                } else {
                    systemTimestamp - elapsedTimestamp
                }
            }

            extraData["timezone"] = TimeZone.getDefault().id
        }

        // An empty map becomes null.
        return extraData.ifEmpty { null }
    }
}
