/*
 * Builds a Gson JsonArray payload from cached JSON strings for event type 11, posting to the URL
 * that URLConvert.handler builds from the tracking URL. buildPostData pulls each CacheModel's data
 * string and hands the list to buildPostStringData.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils

class AdsSender : EventSenderInterface<JsonElement> {

    override val eventType: Int = 11

    /**
     * This is evaluated once, when the sender is built, so later changes to trackingUrl do not
     * reach this sender.
     */
    override val endPoint: String =
        URLConvert.handler(ShopeeTracker.getInstance().trackingUrl, eventType)

    override val shouldDeleteSet: HashSet<Long> = HashSet()

    override fun buildPostData(cacheModels: List<CacheModel>): JsonElement? {
        val stringList = cacheModels.map {
            it.data
        }
        return buildPostStringData(stringList)
    }

    override fun buildPostStringData(cacheModels: List<String>): JsonElement? {
        val array = JsonArray()
        cacheModels.forEach { it ->
            val jsonObject = GsonUtils.fromString(it)
            array.add(jsonObject)
        }
        // Zero entries give null rather than an empty array.
        return if (array.size() == 0) {
            null
        } else {
            array
        }
    }
}
