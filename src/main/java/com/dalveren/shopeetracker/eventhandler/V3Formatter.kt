/*
 * Converts a JSON tracking payload into an EventBuilder. Scalar fields come mostly from the nested
 * "info" object, with "source" and "timestamp" read from the top level; required ones get
 * defaults. The sub-objects data, ads_info, item_info, target_property and target_property_ext are
 * copied key by key into maps. The object holds no state, and each call builds and returns a new
 * builder.
 */
package com.dalveren.shopeetracker.eventhandler

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.ubt.model.EventBuilder

object V3Formatter {

    fun handle(jsonObject: JsonObject): EventBuilder {
        // Any "info" value that is not a JSON object, such as a primitive or JsonNull, leaves info
        // null, so every info-based field below falls back to its default.
        val info = if (jsonObject["info"].isJsonObject) jsonObject["info"].asJsonObject else null

        // Missing string fields become "", and a missing usage_id becomes 0.
        val operation = info?.get("operation")?.asString ?: ""
        val pageType = info?.get("page_type")?.asString ?: ""
        val pageSection = info?.get("page_section")?.asString ?: ""
        val targetType = info?.get("target_type")?.asString ?: ""
        val usageId = info?.get("usage_id")?.asInt ?: 0

        // Unlike the fields above, these three stay null when absent.
        val source = jsonObject["source"]?.asString
        val trackerId = info?.get("tracker_id")?.asLong
        val positionId = info?.get("position_id")?.asString

        // With no "timestamp", the event is stamped with the current wall-clock time in
        // milliseconds.
        val timestamp = jsonObject["timestamp"]?.asLong ?: System.currentTimeMillis()
        val targetTypeExt = info?.get("target_type_ext")?.asString
        val userAgent = info?.get("user_agent")?.asString

        // Only primitive entries are kept. Nested objects, arrays and JsonNull entries are
        // dropped, and the list is null when be_group_id is absent.
        val beGroupIds = info?.get("be_group_id")?.asJsonArray
            ?.filterIsInstance<JsonPrimitive>()
            ?.map {
                it.asLong
            }

        // Shallow copy: the JsonElement values are shared with the input, not cloned, and the map
        // stays empty when "data" is missing or not an object.
        val data = mutableMapOf<String, JsonElement>()
        if (info != null && info["data"] is JsonObject) {
            info["data"].asJsonObject.keySet().forEach {
                val value = info["data"].asJsonObject[it]
                data[it] = value
            }
        }

        val adsInfo = mutableMapOf<String, JsonElement>()
        if (info != null && info["ads_info"] is JsonObject) {
            info["ads_info"].asJsonObject.keySet().forEach {
                val value = info["ads_info"].asJsonObject[it]
                adsInfo[it] = value
            }
        }

        val itemInfo = mutableMapOf<String, JsonElement>()
        if (info != null && info["item_info"] is JsonObject) {
            info["item_info"].asJsonObject.keySet().forEach {
                val value = info["item_info"].asJsonObject[it]
                itemInfo[it] = value
            }
        }

        val targetProperty = mutableMapOf<String, JsonElement>()
        if (info != null && info["target_property"] is JsonObject) {
            info["target_property"].asJsonObject.keySet().forEach {
                val value = info["target_property"].asJsonObject[it]
                targetProperty[it] = value
            }
        }

        // Unlike the four maps above, this stays null when absent, so an absent field can be told
        // apart from an empty object.
        var targetPropertyExt: MutableMap<String, JsonElement>? = null
        if (info != null && info["target_property_ext"] is JsonObject) {
            targetPropertyExt = mutableMapOf<String, JsonElement>()
            info["target_property_ext"].asJsonObject.keySet().forEach {
                val value = info["target_property_ext"].asJsonObject[it]
                targetPropertyExt[it] = value
            }
        }
        val event = EventBuilder()

        event.operation = operation
        event.pageType = pageType
        event.pageSection = pageSection
        event.targetType = targetType
        event.data = data
        event.usageId = usageId
        event.userAgent = userAgent
        event.source = source
        event.trackerId = trackerId
        event.positionId = positionId
        event.targetProperty = targetProperty
        event.timestamp = timestamp
        event.targetTypeExt = targetTypeExt
        event.targetPropertyExt = targetPropertyExt
        event.beGroupIds = beGroupIds
        event.adsInfo = adsInfo
        event.itemInfo = itemInfo
        return event
    }
}
