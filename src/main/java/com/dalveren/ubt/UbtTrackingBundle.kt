/*
 * Keeps the latest UTM parameters in a process-wide Bundle, along with two flags that are written
 * elsewhere. mergeCommonData converts that Bundle to a map and merges it into one field of an
 * event's data map. The resulting precedence depends on the field's type.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.google.gson.JsonObject

/**
 * UTM参数管理类
 */
object UbtTrackingBundle {
    // UTM参数缓存
    var utmBundle = Bundle()
    var hasCachedUtm = false
    var hasPendingUtm = false

    /**
     * 将特定字段（UTM等）合并进目标数据的指定 Map
     * @param dataFieldKey 需要插入 UTM 的特定 Map 字段名
     * @param dataJson 原始数据 Map
     * @return 合并后的标准 Map
     */
    fun mergeCommonData(dataFieldKey: String, dataJson: Map<String, Any?>?): Map<String, Any?> {
        // A fresh snapshot of utmBundle is taken on each call.
        val utmMap = bundleToMap()

        val baseMap = dataJson?.toMutableMap() ?: mutableMapOf<String, Any?>()

        // 获取目标数据的指定字段
        val eventData = baseMap[dataFieldKey]
        // Precedence differs by type. For a Map, UTM values replace existing keys. For a
        // JsonObject, the existing keys win and their values stay as JSON elements. Any other
        // value, or a missing key, is replaced by the UTM map alone, so the old value is
        // discarded.
        when (eventData) {
            is Map<*, *> -> {
                // Map 合并
                @Suppress("UNCHECKED_CAST")
                val eventDataMap = (eventData as Map<String, Any>).toMutableMap()
                utmMap.forEach { (k, v) -> eventDataMap[k] = v }
                baseMap[dataFieldKey] = eventDataMap
            }
            is JsonObject -> {
                // JsonObject 合并
                val eventJson = eventData
                val eventDataMap = mutableMapOf<String, Any>()
                // 先放入 UTM 字段
                utmMap.forEach { (k, v) -> eventDataMap[k] = v }
                // 再放入原有 JSON 字段，原有字段优先覆盖同名
                eventJson.keySet().forEach { key ->
                    eventDataMap[key] = eventJson.get(key)
                }
                baseMap[dataFieldKey] = eventDataMap
            }
            else -> {
                // 字段不存在或类型不匹配时，新建Map
                baseMap[dataFieldKey] = utmMap
            }
        }

        // The caller gets a read-only copy. dataJson itself is never modified.
        return baseMap.toMap()
    }

    /**
     * 将Bundle转换为Map
     */
    fun bundleToMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        for (key in utmBundle.keySet()) {
            // Keys whose value is null are left out of the map.
            utmBundle.get(key)?.let { map[key] = it }
        }
        return map
    }
}
