/*
 * Sends affiliate tracking events (event type 8) and builds their request bodies. Each cached
 * row's data string is parsed as JSON, and the results are gathered into one JsonArray that
 * becomes the post body. The endpoint comes from URLConvert, which inserts "/tss/affiliate" before
 * "/event_batch" in the tracker URL.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import java.util.HashSet

class UBTAffiliateSender : EventSenderInterface<JsonElement> {

  override val shouldDeleteSet = HashSet<Long>()

  override val eventType: Int = 8

  override val needZstd = true

  /**
   * Computed once, when the sender is constructed, from the tracking URL held at that moment.
   */
  override val endPoint = URLConvert.handler(ShopeeTracker.getInstance().trackingUrl, eventType)

  override fun buildPostData(cacheModels: List<CacheModel>): JsonElement? {
    val stringList = ArrayList<String>(cacheModels.size)
    for (model in cacheModels) {
      stringList.add(model.data)
    }
    return buildPostStringData(stringList)
  }

  override fun buildPostStringData(cacheModels: List<String>): JsonElement? {
    val root = JsonArray()
    for (data in cacheModels) {
      try {
        root.add(GsonUtils.fromStringWithoutCatch(data))
      } catch (e: Exception) {
        ExceptionTracker.reportException(e, LogSubType.DATABASE_TO_BODY)
      }
    }
    // Null rather than an empty array when nothing parsed, e.g. an empty list or all rows
    // malformed.
    return if (root.size() == 0) null else root
  }
}
