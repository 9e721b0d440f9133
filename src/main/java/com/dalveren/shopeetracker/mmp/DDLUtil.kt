/*
 * Runs the deferred deep link flow: start launches the V1 and/or V2 request once and starts a
 * referrer collector whose Google and Meta data is passed on to both requests. Each request
 * reports back through handleDDLRequestResultOrComplete, which delivers either the first result
 * with a non-empty ddl or a single null once every pending request has finished without one.
 * setDDLConfig chooses, once and on the dataService executor, between the DDL path and the
 * Appsflyer path. runCallback holds callbacks on that same executor until the choice exists and
 * then runs only the ones for the chosen path.
 */
package com.dalveren.shopeetracker.mmp

import android.content.Context
import android.telephony.TelephonyManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.RunnableWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.LoggerHandler
import org.json.JSONObject

class DDLUtil(
    ddlV1Request: DDLRequest? = null,
    ddlV2Request: DDLRequest? = null,
    private val referrerCollector: DDLReferrerCollector = DefaultDDLReferrerCollector()
) {

    /**
     * Has meaning only after hasLoadRemoteDDLConfig is true; until then callbacks are queued
     * rather than judged against this value.
     */
    private var useDDL: Boolean = false
    /**
     * Only one DDL callback is held, so a second one queued before the config loads replaces the
     * first, while Appsflyer callbacks all accumulate.
     */
    private var ddlCallback: (() -> Unit)? = null
    private val appsflyerCallbacks = mutableListOf<() -> Unit>()
    private var hasLoadRemoteDDLConfig = false
    private var hasStartedDDLRequest = false
    private var hasHandleDDLResult = false
    /**
     * Holds the request types ("v1", "v2") that were started and have not yet reported; a null
     * result is delivered only after this set empties.
     */
    private val pendingDDLRequestTypes = mutableSetOf<String>()

    private val ddlV1Request: DDLRequest = ddlV1Request ?: DDLV1Request(this)
    private val ddlV2Request: DDLRequest = ddlV2Request ?: DDLV2Request(this)

    private val loggerHandler: LoggerHandler? by lazy { ShopeeTracker.instance.handler }

    private var googleDDL: String? = null
    private var googleTimestamp: Long? = null

    private var metaDDL: String? = null

    /**
     * An unset timestamp is sent as the string "0" and unset DDL values as empty strings.
     */
    fun getDDLTrackData(): Map<String, Any?> =
        mapOf(
            "meta_ddl" to (metaDDL ?: ""),
            "google_ddl" to (googleDDL ?: ""),
            "google_ddl_timestamp" to (googleTimestamp ?: 0L).toString()
        )

    /**
     * If the telephony lookup or cast throws, carrier and operator stay empty, and the map is
     * still returned.
     */
    internal fun getDDLV2BaseData(): Map<String, Any?> {
        var carrier = ""
        var operator = ""
        try {
            val telephonyManager: TelephonyManager = ShopeeTracker.instance.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            operator = telephonyManager.simOperatorName
            carrier = telephonyManager.networkOperatorName
        } catch (e: Exception) {
            Logger.error(e)
        }

        val packageName = getPackageName()

        return mapOf(
            "is_upgrade" to false,
            "bundleIdentifier" to packageName,
            "appsflyer_id" to (ShopeeTracker.instance.configInstance?.appsflyerId ?: ""),
            "carrier" to carrier,
            "language" to DeviceInfoManager.getLanguage(),
            "operator" to operator
        )
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    private fun getPackageName(): String {
        return try {
            val context = ShopeeTracker.instance.context
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            pi.packageName
        } catch (e: Exception) {
            Logger.error(e)
            ""
        }
    }

    /**
     * Only the first call takes effect, and a null config counts as that call and turns DDL on.
     * Example: with ddlPercentage 30 and a non-whitelisted fingerprint whose bucket is 42, 30 > 42
     * is false, so queued Appsflyer callbacks run; a bucket of 17 would select DDL instead.
     */
    fun setDDLConfig(config: Config?) {
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap {
            if (hasLoadRemoteDDLConfig) {
                return@wrap
            }
            hasLoadRemoteDDLConfig = true
            // 白名單內直接使用 DDL，否則依 fingerprint 分桶與百分比決定
            val regX = config?.let {
                val finger = ShopeeTracker.instance.trackingMeta.finger_print ?: ""
                val fingerPrint = DeviceInfoManager.getFingerPrint()
                // hashCode may be negative, so the remainder lies in -99..99 and abs maps it to a
                // 0..99 bucket; a null or 0 percentage never passes, and 100 always does.
                finger in it.ddlWhitelist || (it.ddlPercentage ?: 0) > Math.abs(fingerPrint.hashCode() % 100)
            }
            useDDL = regX ?: true
            if (useDDL) {
                loggerHandler?.info("USEDDL: + " + System.currentTimeMillis())
                ddlCallback?.invoke()
                ddlCallback = null
            } else {
                loggerHandler?.info("USEAPPS: + " + System.currentTimeMillis())
                if (appsflyerCallbacks.isNotEmpty()) {
                    appsflyerCallbacks.forEach { it() }
                    appsflyerCallbacks.clear()
                }
            }
        })
    }

    /**
     * Both this and setDDLConfig read and write the shared flags as tasks on dataService. Once the
     * config is known, a DDL callback runs only when useDDL is true and an Appsflyer callback only
     * when it is false; a mismatched callback is dropped.
     */
    fun runCallback(isAppsflyer: Boolean, callback: () -> Unit) {
        ExecutorsManager.dataService.execute(RunnableWrapper.wrap {
            // 遠端配置尚未載入前先暫存 callback
            if (!hasLoadRemoteDDLConfig) {
                if (isAppsflyer) {
                    appsflyerCallbacks += callback
                } else {
                    ddlCallback = callback
                }
            } else if (useDDL && !isAppsflyer || !useDDL && isAppsflyer) {
                callback()
            }
        })
    }

    /**
     * Keeps the values for getDDLTrackData and forwards the same values to both requests.
     */
    fun setGoogleDDL(ddl: String?, timestamp: Long?) {
        googleDDL = ddl
        googleTimestamp = timestamp
        ddlV1Request.setGoogleDDL(googleDDL, googleTimestamp)
        ddlV2Request.setGoogleDDL(googleDDL, googleTimestamp)
    }

    fun setMetaDDL(ddl: String?) {
        metaDDL = ddl
        ddlV1Request.setMetaDDL(metaDDL)
        ddlV2Request.setMetaDDL(metaDDL)
    }

    fun sendMetaReferrer(data: Map<String, Any?>) {
        ddlV1Request.sendMetaReferrer(data)
        ddlV2Request.sendMetaReferrer(data)
    }

    fun sendGoogleReferrer(data: Map<String, Any?>) {
        ddlV1Request.sendGoogleReferrer(data)
        ddlV2Request.sendGoogleReferrer(data)
    }

    /**
     * Makes start one-shot: any later call returns false without touching the pending set, even if
     * it asks for different request types.
     */
    @Synchronized
    private fun prepareDDLRequestCompletion(requestV1: Boolean, requestV2: Boolean): Boolean {
        if (hasStartedDDLRequest) {
            return false
        }
        hasStartedDDLRequest = true
        pendingDDLRequestTypes.clear()
        if (requestV1) {
            pendingDDLRequestTypes += DDL_REQUEST_V1
        }
        if (requestV2) {
            pendingDDLRequestTypes += DDL_REQUEST_V2
        }
        return pendingDDLRequestTypes.isNotEmpty()
    }

    /**
     * Used when a request ends without a usable result; it delivers null only when it is the last
     * pending request and no result has been delivered yet.
     */
    fun handleDDLRequestComplete(
        requestType: String,
        onCallback: DDLInterface
    ) {
        if (markNullResultHandledIfAllRequestsComplete(requestType)) {
            runCallback(false) {
                onCallback.handleData(null)
            }
        }
    }

    /**
     * A result counts only when its "ddl" string is non-empty; otherwise the call is treated as a
     * completion without data. Example: if v2 returns an empty ddl while v1 is pending, nothing is
     * delivered; if v1 then fails, the set is empty and null is delivered once.
     */
    fun handleDDLRequestResultOrComplete(
        requestType: String,
        result: JSONObject?,
        onCallback: DDLInterface
    ) {
        if (result != null && result.optString("ddl").isNotEmpty()) {
            if (markDDLResultHandled(requestType)) {
                runCallback(false) {
                    onCallback.handleData(result)
                }
            }
            return
        }
        handleDDLRequestComplete(requestType, onCallback)
    }

    /**
     * The type is removed even when another result has already been delivered, so later completion
     * checks still see an accurate pending set.
     */
    @Synchronized
    private fun markDDLResultHandled(requestType: String): Boolean {
        pendingDDLRequestTypes.remove(requestType)
        if (hasHandleDDLResult) {
            return false
        }
        hasHandleDDLResult = true
        return true
    }

    @Synchronized
    private fun markNullResultHandledIfAllRequestsComplete(requestType: String): Boolean {
        pendingDDLRequestTypes.remove(requestType)
        if (hasHandleDDLResult || pendingDDLRequestTypes.isNotEmpty()) {
            return false
        }
        hasHandleDDLResult = true
        return true
    }

    /**
     * Does nothing without a ddlInterface or with an empty channel. V2 is started before V1, and
     * the referrer collector starts only after the request starts are triggered.
     */
    fun start(channel: String) {
        val ddlInterface = ShopeeTracker.instance.ddlInterface ?: return
        val hasDDLV1 = channel.isNotEmpty() && ddlInterface.url.isNotEmpty()
        val hasDDLV2 = channel.isNotEmpty() && ddlInterface.urlV2.isNotEmpty()
        if (hasDDLV1 || hasDDLV2) {
            if (!prepareDDLRequestCompletion(hasDDLV1, hasDDLV2)) {
                return
            }
            if (hasDDLV2) {
                ddlV2Request.start(channel)
            }
            if (hasDDLV1) {
                ddlV1Request.start(channel)
            }
            referrerCollector.start(
                this::sendGoogleReferrer,
                this::sendMetaReferrer
            )
        }
    }

    /**
     * Adds mmp_ddl_version to the event data; if the data already has that key, the version number
     * replaces its value.
     */
    fun trackDDLEvent(eventName: String, version: Int, data: Map<String, Any?>) {
        val track = data + ("mmp_ddl_version" to version)
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(
                eventName = eventName,
                data = track
            )
        )
    }

    companion object {
        const val DDL_REQUEST_V1 = "v1"
        const val DDL_REQUEST_V2 = "v2"
        const val MMP_DDL_VERSION_V1 = 1
        const val MMP_DDL_VERSION_V2 = 2
    }
}
