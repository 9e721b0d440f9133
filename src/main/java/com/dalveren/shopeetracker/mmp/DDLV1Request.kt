/*
 * Gathers device info, referrer data and Google/Meta DDL values into one pending map and sends it
 * to the V1 endpoint four seconds after start. markStarted and markSent make start and send happen
 * only once, and data that arrives after sending has begun is ignored. Sending logs
 * action_ddl_start, posts through DDLRequestSender, and passes the response to DDLUtil as request
 * type v1.
 */
package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.NetworkUtils
import java.util.concurrent.TimeUnit

class DDLV1Request(private val ddlUtil: DDLUtil) : DDLRequest {
    /**
     * Accessed only through the synchronized mergeData and snapshotData; a later merge overwrites
     * keys that are already present.
     */
    private val pendingData = mutableMapOf<String, Any?>()
    private var hasStarted = false
    private var hasSent = false

    @Synchronized
    private fun markStarted(): Boolean {
        if (hasStarted) {
            return false
        }
        hasStarted = true
        return true
    }

    @Synchronized
    private fun markSent(): Boolean {
        if (hasSent) {
            return false
        }
        hasSent = true
        return true
    }

    @Synchronized
    private fun mergeData(data: Map<String, Any?>) {
        pendingData.putAll(data)
    }

    @Synchronized
    private fun snapshotData(): Map<String, Any?> = pendingData.toMap()

    /**
     * Referrer maps are merged as they are, so their keys can overwrite device-info keys with the
     * same name.
     */
    override fun sendGoogleReferrer(data: Map<String, Any?>) {
        if (hasSent) {
            return
        }
        mergeData(data)
    }

    override fun sendMetaReferrer(data: Map<String, Any?>) {
        if (hasSent) {
            return
        }
        mergeData(data)
    }

    /**
     * A null or empty ddl leaves any earlier value in place. The timestamp is stored as
     * google_click_timestamp, which send later reads back to fill google_ddl_timestamp.
     */
    override fun setGoogleDDL(ddl: String?, time: Long?) {
        if (hasSent || ddl.isNullOrEmpty()) {
            return
        }
        mergeData(mapOf("google_ddl" to ddl))
        time?.let { mergeData(mapOf("google_click_timestamp" to it)) }
    }

    override fun setMetaDDL(ddl: String?) {
        if (hasSent || ddl.isNullOrEmpty()) {
            return
        }
        mergeData(mapOf("meta_ddl" to ddl))
    }

    /**
     * Device info is merged before the delayed send is scheduled, so referrer and DDL values that
     * arrive during the four seconds overwrite device keys that share their names.
     */
    override fun start(channel: String) {
        val ddlInterface = ShopeeTracker.instance.ddlInterface ?: return
        if (channel.isNotEmpty() && ddlInterface.url.isNotEmpty()) {
            if (!markStarted()) {
                return
            }
            mergeData(getDeviceInfo())
            // 延遲 4 秒送出，讓 referrer 資料有時間合併進來
            ExecutorsManager.networkService.schedule(
                Runnable { send(channel, ddlInterface) },
                4,
                TimeUnit.SECONDS
            )
        }
    }

    /**
     * device_memory is rounded up with Math.ceil.
     */
    private fun getDeviceInfo(): Map<String, Any?> {
        val context = ShopeeTracker.instance.context
        return mapOf(
            "user_agent" to DeviceInfoManager.getUserAgent(),
            "hardware_concurrency" to DeviceInfoManager.getHardwareConcurrency(),
            "language" to DeviceInfoManager.getLanguage(),
            "connection" to NetworkUtils.getNetWorkStatus(context),
            "device_memory" to Math.ceil(DeviceInfoManager.getMemory()),
            "cookie_enable" to DeviceInfoManager.getSupportCookie(),
            "max_touch_points" to DeviceInfoManager.getMaxTouchPoints(),
            "on_line" to NetworkUtils.isNetworkAvailable(ShopeeTracker.instance.context),
            "device_pixel_ratio" to DeviceInfoManager.getDevicePixelRatio(),
            "screen_height" to DeviceInfoManager.getScreenHeight(),
            "screen_width" to DeviceInfoManager.getScreenWidth(),
            "timezone" to DeviceInfoManager.getTimezone()
        )
    }

    /**
     * Because the setters stop merging once hasSent is set, the snapshot taken after markSent is
     * the final data. Example: with no google_click_timestamp, google_ddl_timestamp is sent as
     * "0".
     */
    internal fun send(channel: String, onCallback: DDLInterface) {
        if (!markSent()) {
            return
        }
        val ddlData = snapshotData()
        val trackData = mapOf(
            "action_install_id" to channel,
            "meta_ddl" to (ddlData["meta_ddl"] ?: ""),
            "google_ddl" to (ddlData["google_ddl"] ?: ""),
            "google_ddl_timestamp" to (ddlData["google_click_timestamp"] ?: 0).toString()
        )
        val startTime = System.currentTimeMillis()
        ddlUtil.trackDDLEvent(
            "action_ddl_start",
            DDLUtil.MMP_DDL_VERSION_V1,
            trackData + ("start_time" to startTime)
        )
        // The lambda gives DDLResponseCallback the same track fields for its response events, and
        // the result is passed to DDLUtil as type v1 with the ddlInterface as the final callback.
        DDLRequestSender.send(
            onCallback.url,
            DDLModel(channel, ddlData),
            DDLResponseCallback(
                ddlUtil,
                DDLUtil.MMP_DDL_VERSION_V1,
                { trackData }
            ) { result ->
                ddlUtil.handleDDLRequestResultOrComplete(DDLUtil.DDL_REQUEST_V1, result, onCallback)
            }
        )
    }
}
