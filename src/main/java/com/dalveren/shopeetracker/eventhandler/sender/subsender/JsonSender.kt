package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Sends the JSON events of a type that has no sender of its own (data points, realtime UBT,
 * install, profile) as one gzipped JSON array to the type's URL.
 */
internal class JsonSender(override val eventType: Int) : EventSenderInterface<JsonElement> {

    override val endPoint: String = URLConvert.handler(ShopeeTracker.getInstance().trackingUrl, eventType)

    override val shouldDeleteSet: HashSet<Long> = HashSet()

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement? = buildPostStringData(cacheModels.map { it.data })

    override fun buildPostStringData(messages: List<String>): JsonElement? {
        val array = JsonArray()
        messages.forEach { message -> GsonUtils.fromString(message)?.let { array.add(it) } }
        return if (array.size() == 0) null else array
    }
}
