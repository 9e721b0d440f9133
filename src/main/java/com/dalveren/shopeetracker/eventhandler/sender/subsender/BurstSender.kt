/*
 * Collects cached JSON object strings into an org.json JSONArray for event type 12 and marks the
 * payload for zstd compression. buildPostData pulls each CacheModel's data and hands the list to
 * buildPostStringData, which parses the entries and drops the bad ones.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import org.json.JSONArray
import org.json.JSONObject

class BurstSender : EventSenderInterface<JSONArray> {

    override val eventType: Int = 12

    override val endPoint: String =
        URLConvert.handler(ShopeeTracker.getInstance().trackingUrl, eventType)

    override val shouldDeleteSet: HashSet<Long> = HashSet()

    override val needZstd: Boolean = true

    override fun buildPostData(cacheModels: List<CacheModel>): JSONArray? {
        val stringList = cacheModels.map {
            it.data
        }
        return buildPostStringData(stringList)
    }

    override fun buildPostStringData(cacheModels: List<String>): JSONArray? {
        val array = JSONArray()
        cacheModels.forEach {
            try {
                // Each entry must be a JSON object; a malformed string or a top-level array
                // throws, is printed and dropped, so when every entry fails the method returns
                // null.
                array.put(JSONObject(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return if (array.length() == 0) {
            null
        } else {
            array
        }
    }
}
