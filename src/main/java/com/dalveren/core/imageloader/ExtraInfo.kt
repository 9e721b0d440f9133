package com.dalveren.core.imageloader

import org.json.JSONObject

/** Values that ride along with a request, by key. */
class ExtraInfo {
    private val values = LinkedHashMap<ExtraKey, Any?>()

    fun put(key: ExtraKey, value: Any?): ExtraInfo {
        synchronized(values) { values[key] = value }
        return this
    }

    /** The reported values as a JSON object by key name, or null when there is none. */
    val metricsJson: String?
        get() = synchronized(values) {
            val json = JSONObject()
            values.filterKeys { it.reported }.forEach { (key, value) -> json.put(key.name, value) }
            if (json.length() == 0) null else json.toString()
        }
}
