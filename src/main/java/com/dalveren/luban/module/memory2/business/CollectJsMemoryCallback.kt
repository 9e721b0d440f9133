/*
 * Receives the JS heap info map for one page instance, serializes it to JSON and passes it to the
 * task, logging instead when no map arrives.
 */
package com.dalveren.luban.module.memory2.business

import android.os.SystemClock
import com.dalveren.luban.base.gson.GsonSerializer

internal class CollectJsMemoryCallback(
    private val task: MemoryUsageV2Task,
    private val activity: String,
    private val pageId: String,
    private val instanceId: Long,
): (Map<*, *>?) -> Unit {
    override fun invoke(heapInfo: Map<*, *>?) {
        // runCatching swallows any exception from serialization, logging or the update, so none
        // reaches the caller.
        runCatching {
            if (heapInfo == null) {
                ApmLogger.info("MEMORY_MemoryUsageV2Task", "collectJsMemory skipped, heapInfo is null, activity=%s, pageId=%s, instanceId=%s", activity, pageId, instanceId)
            } else {
                val startTime = SystemClock.elapsedRealtime()
                // A null serializer result becomes an empty string.
                val heapInfoJsonStr = GsonSerializer.toJson(heapInfo) ?: ""
                ApmLogger.timeCost(startTime, "MEMORY_MemoryUsageV2Task", "collectJsMemory.toJson", "length=${heapInfoJsonStr.length}, instanceId=$instanceId")
                task.updateJsMemory(instanceId, heapInfoJsonStr)
            }

        }
    }
}
