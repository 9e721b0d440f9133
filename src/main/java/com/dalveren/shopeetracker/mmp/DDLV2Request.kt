/*
 * Sends a deep-link install request, plus extra referrer and deep-link data, to a configured V2
 * endpoint as JSON over an asynchronous HTTP client. start() takes a snapshot of device and base
 * data, moves the state from IDLE to IN_FLIGHT, sends the main request and then flushes any extra
 * data that arrived earlier. Extra data that arrives later is sent at once, each data type at most
 * once. Shared fields are read and written only through @Synchronized methods, so caller threads
 * and network callbacks see one consistent state. When the main request ends, with or without
 * success, the state becomes FINISHED, later data is ignored and the result goes to DDLUtil.
 */
package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.NetworkUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.ceil

internal class DDLV2Request(private val ddlUtil: DDLUtil) : DDLRequest {

    /**
     * Moves only forward, from IDLE to IN_FLIGHT in markInstallStarted and then to FINISHED in
     * markFinished, so one instance handles a single install request.
     */
    private var state = DDLV2State.IDLE
    private var actionInstallId: String = ""
    /**
     * Captured once in start so the main request and every later supplement carry the same base
     * fields; markFinished clears it.
     */
    private var baseDataSnapshot: Map<String, Any> = emptyMap()
    private var baseModelSnapshot: DDLModelBaseData? = null
    /**
     * Holds the latest data per type received before start; a second value for the same type
     * replaces the first.
     */
    private val pendingData = mutableMapOf<DDLV2DataType, Map<String, Any>>()
    /**
     * Never cleared, so a type sent once is ignored for the rest of this instance's life.
     */
    private val sentDataTypes = mutableSetOf<DDLV2DataType>()

    override fun sendGoogleReferrer(data: Map<String, Any>) {
        sendSupplement(data, DDLV2DataType.GOOGLE_INSTALL_REFERRER)
    }

    override fun sendMetaReferrer(data: Map<String, Any>) {
        sendSupplement(data, DDLV2DataType.META_INSTALL_REFERRER)
    }

    override fun setGoogleDDL(gcl: String?, timestamp: Long?) {
        if (gcl.isNullOrEmpty()) {
            return
        }
        val data = mutableMapOf<String, Any>("google_ddl" to gcl)
        timestamp?.let { data["google_click_timestamp"] = it }
        sendSupplement(data, DDLV2DataType.GOOGLE_DDL)
    }

    override fun setMetaDDL(shortlink: String?) {
        if (shortlink.isNullOrEmpty()) {
            return
        }
        sendSupplement(mapOf<String, Any>("meta_ddl" to shortlink), DDLV2DataType.META_DDL)
    }

    override fun start(actionInstallId: String) {
        // Without a configured interface nothing starts and queued data stays pending, so a later
        // call can still start.
        val ddlInterface = ShopeeTracker.getInstance().ddlInterface ?: return
        val canStart = markInstallStarted(
            actionInstallId = actionInstallId,
            ddlInterface = ddlInterface,
            baseDataSnapshot = getBaseData(),
            baseModelSnapshot = DDLModelBaseData.create(actionInstallId)
        )
        // False when the install id or V2 URL is empty or a start already happened, so repeated
        // start calls do nothing.
        if (!canStart) {
            return
        }

        // Filled only when the response is successful and parses as JSON; onComplete runs after
        // onResult, so it passes null on failure, an empty body or a parse error.
        var installResult: JSONObject? = null
        send(
            url = ddlInterface.urlV2,
            ddlModel = buildDDLModel(actionInstallId, DDLV2DataType.GET_DDL),
            handleResponse = true,
            onResult = { installResult = it },
            onComplete = {
                markFinished()
                ddlUtil.handleDDLRequestResultOrComplete("v2", installResult, ddlInterface)
            }
        )
        // Runs after the state is IN_FLIGHT, so queued data gets SEND instead of being queued
        // again; if the main request has already finished, that data is ignored.
        flushPendingData()
    }

    private fun buildDDLModel(
        actionInstallId: String,
        dataType: DDLV2DataType,
        otherData: Map<String, Any> = emptyMap()
    ): DDLModel {
        // Falls back to fresh base data when markFinished has already cleared the snapshot.
        return DDLModel(
            actionInstallId,
            buildRequestData(dataType, otherData),
            getBaseModelSnapshot() ?: DDLModelBaseData.create(actionInstallId)
        )
    }

    private fun buildRequestData(
        dataType: DDLV2DataType,
        otherData: Map<String, Any> = emptyMap()
    ): Map<String, Any> {
        // Works on a copy, so the shared snapshot is never changed here.
        val data = getBaseDataSnapshot().toMutableMap()
        data.putAll(otherData)
        // Set last, so it overrides any req_type from base or caller data; for example, base
        // {language: en} plus {meta_ddl: x} gives {language: en, meta_ddl: x, req_type: the type's
        // reqType}.
        data["req_type"] = dataType.reqType
        return data
    }

    private fun sendSupplement(data: Map<String, Any>, dataType: DDLV2DataType) {
        val ddlInterface = ShopeeTracker.getInstance().ddlInterface ?: return
        // Empty data is dropped without being queued or marking its type as sent.
        if (data.isEmpty()) {
            return
        }
        when (markSupplementStarted(dataType, data)) {
            DDLV2SupplementAction.SEND -> {
                val actionInstallId = getActionInstallId()
                // In IN_FLIGHT, markInstallStarted has already stored a non-empty id, so this only
                // stops a send with no install id.
                if (actionInstallId.isEmpty()) {
                    return
                }
                // Supplements are fire-and-forget: handleResponse is false and no completion
                // callback is passed.
                send(ddlInterface.urlV2, buildDDLModel(actionInstallId, dataType, data), false, {})
            }
            DDLV2SupplementAction.IGNORE,
            DDLV2SupplementAction.PENDING -> {}
        }
    }

    private fun send(
        url: String,
        ddlModel: DDLModel,
        handleResponse: Boolean,
        onResult: (JSONObject) -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        // An empty URL completes at once, so the caller's completion logic still runs.
        if (url.isEmpty()) {
            onComplete?.invoke()
            return
        }

        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            GsonUtils.toJson(ddlModel, false)
        )
        try {
            val reqType = ddlModel.data["req_type"]
            HttpClientHelper.api
                .sendDDL(url, requestBody)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        try {
                            Logger.error(t)
                        } finally {
                            onComplete?.invoke()
                        }
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            // Returning here still reaches finally, so onComplete also runs for
                            // unhandled or unsuccessful responses.
                            if (!handleResponse || !response.isSuccessful) {
                                return
                            }
                            val responseBody = response.body()?.string() ?: return
                            onResult(JSONObject(responseBody))
                        } catch (e: Exception) {
                            Logger.error(e)
                        } finally {
                            onComplete?.invoke()
                        }
                    }
                })
        } catch (e: Exception) {
            // Covers errors thrown while creating or enqueueing the call, so completion still runs
            // in that case.
            onComplete?.invoke()
            Logger.error(e)
        }
    }

    private fun flushPendingData() {
        // Iterates a copy taken under the lock, because sendSupplement removes entries from
        // pendingData while this loop runs.
        snapshotPendingData().forEach { (dataType, data) ->
            sendSupplement(data, dataType)
        }
    }

    @Synchronized
    private fun markInstallStarted(
        actionInstallId: String,
        ddlInterface: DDLInterface,
        baseDataSnapshot: Map<String, Any>,
        baseModelSnapshot: DDLModelBaseData
    ): Boolean {
        if (actionInstallId.isEmpty() || ddlInterface.urlV2.isEmpty() || state != DDLV2State.IDLE) {
            return false
        }
        state = DDLV2State.IN_FLIGHT
        this.actionInstallId = actionInstallId
        this.baseDataSnapshot = baseDataSnapshot
        this.baseModelSnapshot = baseModelSnapshot
        return true
    }

    // Data arriving before start() is queued; afterwards each type is sent at most once.
    @Synchronized
    private fun markSupplementStarted(
        dataType: DDLV2DataType,
        data: Map<String, Any>
    ): DDLV2SupplementAction {
        return when (state) {
            DDLV2State.IDLE -> {
                pendingData[dataType] = data
                DDLV2SupplementAction.PENDING
            }
            DDLV2State.FINISHED -> DDLV2SupplementAction.IGNORE
            DDLV2State.IN_FLIGHT -> {
                if (sentDataTypes.contains(dataType)) {
                    DDLV2SupplementAction.IGNORE
                } else {
                    sentDataTypes.add(dataType)
                    // Dropping the queued copy leaves pendingData holding only data that has not
                    // been sent.
                    pendingData.remove(dataType)
                    DDLV2SupplementAction.SEND
                }
            }
        }
    }

    @Synchronized
    private fun markFinished() {
        state = DDLV2State.FINISHED
        // Later supplements get IGNORE, so queued data and snapshots are no longer needed.
        pendingData.clear()
        baseDataSnapshot = emptyMap()
        baseModelSnapshot = null
    }

    @Synchronized
    private fun snapshotPendingData(): Map<DDLV2DataType, Map<String, Any>> {
        return pendingData.toMutableMap()
    }

    @Synchronized
    private fun getActionInstallId(): String {
        return actionInstallId
    }

    @Synchronized
    private fun getBaseDataSnapshot(): Map<String, Any> {
        // Returns a copy so callers can add fields without touching the shared snapshot.
        return baseDataSnapshot.toMutableMap()
    }

    @Synchronized
    private fun getBaseModelSnapshot(): DDLModelBaseData? {
        return baseModelSnapshot
    }

    private fun getBaseData(): Map<String, Any> {
        val data = getDeviceInfo().toMutableMap()
        // Base data from DDLUtil is added last, so it wins over device fields with the same key.
        data.putAll(ddlUtil.getDDLV2BaseData())
        return data
    }

    private fun getDeviceInfo(): Map<String, Any> {
        // Network fields are read from the tracker's context at call time; device_memory is
        // rounded up with ceil, so 3.5 becomes 4.0.
        return mapOf(
            "user_agent" to DeviceInfoManager.userAgent,
            "hardware_concurrency" to DeviceInfoManager.hardwareConcurrency,
            "language" to DeviceInfoManager.language,
            "connection" to NetworkUtils.getNetWorkStatus(ShopeeTracker.getInstance().context),
            "device_memory" to ceil(DeviceInfoManager.memory),
            "cookie_enable" to DeviceInfoManager.supportCookie,
            "max_touch_points" to DeviceInfoManager.maxTouchPoints,
            "on_line" to NetworkUtils.isNetworkAvailable(ShopeeTracker.getInstance().context),
            "device_pixel_ratio" to DeviceInfoManager.devicePixelRatio,
            "screen_height" to DeviceInfoManager.screenHeight,
            "screen_width" to DeviceInfoManager.screenWidth,
            "timezone" to DeviceInfoManager.timezone
        )
    }
}
