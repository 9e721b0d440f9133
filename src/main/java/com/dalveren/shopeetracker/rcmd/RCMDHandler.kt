package com.dalveren.shopeetracker.rcmd

import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.ubt.model.UbtEvent
import java.util.ArrayDeque
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the latest MAX_EVENTS UBT events of the process, so that recommendations can ask which
 * items the user just viewed or clicked.
 */
object RCMDHandler {
    private const val MAX_EVENTS = 200

    private val events = ArrayDeque<UbtEvent>()

    fun handle(event: UbtEvent) {
        synchronized(events) {
            if (events.size >= MAX_EVENTS) events.removeFirst()
            events.addLast(event)
        }
    }

    fun fetchData(configs: List<RCMDFetchConfig>): JSONArray {
        val snapshot = synchronized(events) { events.reversed() }
        val result = JSONArray()
        configs.forEach { config ->
            snapshot.asSequence()
                .filter {
                    it.operation == config.operation &&
                        (config.pageType == null || config.pageType == it.pageType) &&
                        (config.pageSection == null || config.pageSection == it.pageSection) &&
                        (config.targetType == null || config.targetType == it.targetType)
                }
                .take(config.count)
                .forEach { result.put(JSONObject(GsonUtils.toJson(it, false))) }
        }
        return result
    }
}
