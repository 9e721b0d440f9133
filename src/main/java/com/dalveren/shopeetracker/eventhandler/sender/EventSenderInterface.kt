/*
 * Uploads cached tracking events for one event type and reports each upload's outcome. handleData
 * takes the CacheManager upload lock, then loadData reads rows for eventType, drops ids held in
 * shouldDeleteSet and trims the batch to a size budget. The implementer's buildPostData turns the
 * batch into a payload, which sendData compresses and posts. Success, failure and exception
 * callbacks reach the strategy and EventSendScheduler on ExecutorsManager.dataService.
 * sendDataDirectly posts ready strings without the cache or the lock.
 */
package com.dalveren.shopeetracker.eventhandler.sender

import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.CacheManager
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.EventSenderManager
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.GzipUtil
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.ZstdUtils
import java.io.IOException
import kotlin.math.min
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * T is the payload type, and its toString() is the text placed in the request body.
 */
internal interface EventSenderInterface<T : Any> {
    val endPoint: String
    val eventType: Int
    val needGzip: Boolean
        get() = true
    val needZstd: Boolean
        get() = false
    /**
     * Holds ids whose cache removal reported zero rows; loadData skips them, and deleteAction and
     * delete try to remove them again.
     */
    val shouldDeleteSet: HashSet<Long>

    /**
     * When no strategy is registered for eventType this is null, and handleData and
     * sendDataDirectly then only log and return.
     */
    val strategy: EventTypeStrategy?
        get() = EventTypeStrategyManager.dic[eventType]

    /**
     * Zstd is used only when it is enabled on the tracker and EventSenderManager has no zstd send
     * failure recorded.
     */
    val zstdAvailable: Boolean
        get() = ShopeeTracker.getInstance().isEnableZstd && !EventSenderManager.sendZstdFailed

    fun buildPostData(cacheModels: List<CacheModel>): T?

    fun buildPostStringData(messages: List<String>): T?

    fun getUUID(): String {
        return DeviceInfoManager.getFingerPrint()
    }

    /**
     * Returns the body and the Content-Encoding value. When needZstd and zstdAvailable both hold,
     * zstd is tried; a null result reports the zstd failure and this request falls back to gzip.
     * The plain branch pairs the body with null, so sendData adds no Content-Encoding header.
     */
    fun generateRequestBodyAndHeader(json: T): Pair<RequestBody, String?> {
        val type = "application/json".toMediaTypeOrNull()
        val pair = when {
            needZstd && zstdAvailable -> {
                val s: String = json.toString()
                val bytes = ZstdUtils.compress(s.toByteArray())
                if (bytes == null) {
                    EventSenderManager.handleZstdFailed()
                    GzipUtil.createGzip(type, json.toString())
                } else {
                    RequestBody.create(type, bytes) to "zstd"
                }
            }
            needGzip -> {
                GzipUtil.createGzip(type, json.toString())
            }
            else -> {
                RequestBody.create(type, json.toString()) to null
            }
        }
        return pair
    }

    /**
     * Returning false makes handleData stop before the upload lock is taken.
     */
    fun enableUpdate(): Boolean {
        return true
    }

    /**
     * Retries the pending removals; any non-zero count from removeByIds clears the whole set, even
     * when fewer rows were removed than ids given.
     */
    fun delete() {
        if (shouldDeleteSet.isEmpty()) {
            return
        }
        if (CacheManager.removeByIds(shouldDeleteSet) != 0) {
            shouldDeleteSet.clear()
        }
    }

    /**
     * Runs one upload cycle on the calling thread and blocks until the HTTP call returns or
     * throws.
     */
    fun handleData() {
        val cStrategy = strategy
        if (cStrategy != null && cStrategy.shouldUpload) {
            if (!enableUpdate()) {
                return
            }

            // Send to server
            if (endPoint.isEmpty()) {
                ShopeeTracker.getInstance().handler?.info("TrackingSDK handleData endPoint.isEmpty() type: $eventType")
                return
            }

            // CacheManager acts as the lock, so only one upload runs while it is held; a false
            // lockUploading result returns without sending.
            val dataUploadLock = CacheManager
            var payLoads = listOf<CacheModel>()
            try {
                if (!dataUploadLock.lockUploading()) {
                    return
                }
                payLoads = loadData()
                if (payLoads.isEmpty()) {
                    return
                }
                // A batch that cannot be built is deleted rather than kept, so the same rows are
                // not loaded and rejected again on every cycle.
                val json = buildPostData(payLoads)
                if (json == null) {
                    deleteAction(payLoads)
                    return
                }
                (ShopeeTracker.getInstance()).trackLogger?.onStartSendEvents(
                    "endpoint: $endPoint", payLoads
                )
                val call = sendData(json)
                // The error body is parsed as an ErrorResponse. Zstd and zstd-dictionary errors go
                // to EventSenderManager instead of sendFailed, so the strategy and scheduler see
                // no failure for them. A missing body counts as an ordinary failure.
                if (!call.isSuccessful) {
                    val response = call.errorBody()?.string()
                    response?.let {
                        val result = GsonUtils.gson.fromJson(it, ErrorResponse::class.java)
                        if (result?.isZstdError() == true) {
                            EventSenderManager.handleZstdFailed()
                        } else if (result?.isZstdDicError() == true) {
                            EventSenderManager.handleZstdDicFailed()
                        } else {
                            sendFailed()
                        }
                    } ?: sendFailed()

                    ShopeeTracker.getInstance().handler?.info("TrackingSDK response failed: body: $response type: $eventType")
                } else {
                    sendSuccess(payLoads)

                    ShopeeTracker.getInstance().handler?.info("TrackingSDK response success: size: ${payLoads.size} type: $eventType")
                }

            } catch (e: Exception) {
                // Only event type 6 is also reported to ExceptionTracker.
                if (eventType == 6) {
                    ExceptionTracker.reportException(e, LogSubType.SEND_DATA)
                }
                sendException(payLoads, e)
                ShopeeTracker.getInstance().handler?.info("TrackingSDK response exception: size: ${payLoads.size} type: $eventType")
            } finally {
                dataUploadLock.unlockUploading()
            }
        } else {
            ShopeeTracker.getInstance().handler?.info("TrackingSDK handleData cStrategy == null || !cStrategy.shouldUpload type: $eventType")
        }
    }

    fun getAdditionalMap(): Map<String, String> {
        return emptyMap()
    }

    /**
     * Returns early with no strategy, which also keeps the strategy!! in loadDataFromDataBase from
     * being reached. Order matters: pending-delete ids are dropped before the size cap, so they
     * use none of the budget.
     */
    fun loadData(): List<CacheModel> {
        val cStrategy = strategy ?: return emptyList()
        var payLoads = loadDataFromDataBase()
        payLoads = filterDataByShouldDelete(payLoads)
        payLoads = filterDateByStrategy(payLoads)
        return payLoads
    }

    /**
     * The strategy and scheduler callbacks run on dataService, so the upload thread only logs here
     * and does not wait for them.
     */
    private fun sendException(payLoads: List<CacheModel>, e: Exception) {
        ExecutorsManager.dataService.submit {
            strategy!!.failHandle()
            EventSendScheduler.handleFail()
        }
        Logger.debug(e)
        (ShopeeTracker.getInstance()).trackLogger?.onErrorSendEvents(
            "Exception from api.send $endPoint" + " Thread name: ${Thread.currentThread().name}",
            e, payLoads
        )
        (ShopeeTracker.getInstance()).handler?.info(e.stackTraceToString())
    }

    @Throws(Exception::class)
    private fun sendSuccess(payLoads: List<CacheModel>) {
        // Rows are removed before anyone is told of success; if deleteAction throws, handleData's
        // catch treats the send as an exception.
        deleteAction(payLoads)
        (ShopeeTracker.getInstance()).trackLogger?.onSuccessSendEvents(
            "endpoint: $endPoint", payLoads
        )
        ExecutorsManager.dataService.submit {
            strategy!!.successHandle()
            EventSendScheduler.handleSuccess()
        }
    }

    private fun sendFailed() {
        ExecutorsManager.dataService.submit {
            strategy?.failHandle()
            EventSendScheduler.handleFail()
        }
    }

    @Throws(Exception::class)
    fun deleteAction(payLoads: List<CacheModel>) {
        val actionIdList = payLoads.map { it.id }.toHashSet()
        Logger.debug("EVENT_SENDER", "before add delete actionIdList = $actionIdList")
        actionIdList.addAll(shouldDeleteSet)
        Logger.debug("EVENT_SENDER", "actionIdList = $actionIdList")
        if (actionIdList.isNotEmpty()) {
            val deleteCount = CacheManager.removeByIds(actionIdList)
            Logger.debug(
                "EVENT_SENDER",
                "delete count = $deleteCount" + "actionIdList count = ${actionIdList.size}"
            )
            if (deleteCount == 0) {
                shouldDeleteSet.addAll(actionIdList)
            } else {
                shouldDeleteSet.removeAll(actionIdList)
            }
        }
        Logger.debug("EVENT_SENDER", "shouldDeleteSet = $shouldDeleteSet")
    }

    private fun loadDataFromDataBase(): List<CacheModel> {
        // Asks for at most the strategy's sendCount rows of this event type.
        val payLoads =
            CacheManager.queryAll(strategy!!.sendCount, eventType)
        return payLoads.ifEmpty { emptyList() }
    }

    // Keeps models in order until the total size limit is exceeded
    private fun filterDateByStrategy(payLoads: List<CacheModel>): List<CacheModel> {
        val newPayloads = mutableListOf<CacheModel>()
        val cStrategy = strategy
        // The batch budget is the strategy's maxDataSize, capped at 1,028,096 bytes (1024 × 1004).
        // With no strategy it is min(1,048,576, 1,028,096), which is 1,028,096. The single-item
        // limit defaults to 204,800 bytes.
        val maxSizeSend = min(cStrategy?.maxDataSize ?: (1024 * 1024), 1024 * 1004)
        val maxSizeSingle = (cStrategy?.singleMaxDataSize ?: (50 * 1024 * 4))
        var sizeCount = 0L
        for (model in payLoads) {
            val data = model.data.toByteArray()
            val size = data.size.toLong()
            // An item over the single limit is only logged; it is still counted and may be sent.
            if (size > maxSizeSingle) {
                ShopeeTracker.getInstance().handler?.info("TrackingSDK filterDateByStrategy $size > $maxSizeSingle")
            }
            sizeCount += size
            // Unless it is the first model, the model that crosses the limit and all models after
            // it are left for a later batch; a first model over the limit is sent alone.
            // For example, with items of 600 KiB and 500 KiB, the running total reaches 1,126,400
            // and only the first item is kept. An empty result makes handleData return without
            // sending.
            if (sizeCount > maxSizeSend && newPayloads.isNotEmpty()) {
                break
            }
            newPayloads.add(model)
        }
        return newPayloads
    }

    private fun filterDataByShouldDelete(payLoads: List<CacheModel>): List<CacheModel> {
        // Filters a copy, so the caller's list is not changed.
        val list = payLoads.toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val cacheModel = iterator.next()
            val id = cacheModel.id
            if (shouldDeleteSet.contains(id)) {
                iterator.remove()
            }
        }
        return list
    }

    @Throws(IOException::class)
    fun sendData(json: T): retrofit2.Response<ResponseBody> {
        val service = HttpClientHelper.api
        val pair = generateRequestBodyAndHeader(json)
        val additional = buildMap {
            put("X-SPC-DF", getUUID())
            pair.second?.let {
                put("Content-Encoding", it)
            }
            putAll(getAdditionalMap())
        }
        val call = service.send(endPoint, additional, pair.first)
        return call.execute()
    }

    /**
     * Posts messages at once, with no upload lock, no cache read and no deletion. A failed
     * response is not inspected for zstd errors, unlike handleData; every failure goes to
     * sendFailed.
     */
    fun sendDataDirectly(messages: List<String>) {
        val cStrategy = strategy
        if (cStrategy != null && cStrategy.shouldUpload) {
            if (endPoint.isEmpty()) {
                ShopeeTracker.getInstance().handler?.info("TrackingSDK handleData endPoint.isEmpty() type: $eventType")
                return
            }
            if (messages.isEmpty()) {
                return
            }
            val json = buildPostStringData(messages)
            if (json == null) {
                return
            }
            try {
                val response: retrofit2.Response<ResponseBody> = sendData(json)
                if (!response.isSuccessful) {
                    sendFailed()
                } else {
                    // This success path repeats sendSuccess's callbacks but has no cached rows to
                    // delete.
                    ExecutorsManager.dataService.submit {
                        strategy!!.successHandle()
                        EventSendScheduler.handleSuccess()
                    }

                }
            } catch (e: Exception) {
                // Unlike handleData, the stack trace goes to the handler only for types other than
                // 6.
                if (eventType == 6) {
                    ExceptionTracker.reportException(e, LogSubType.SEND_DATA)
                } else {
                    (ShopeeTracker.getInstance()).handler?.info(e.stackTraceToString())
                }
                ExecutorsManager.dataService.submit {
                    strategy!!.failHandle()
                    EventSendScheduler.handleFail()
                }
                Logger.debug(e)
            }

        } else {
            ShopeeTracker.getInstance().handler?.info("TrackingSDK handleData cStrategy == null || !cStrategy.shouldUpload type: $eventType")
        }
    }
}
