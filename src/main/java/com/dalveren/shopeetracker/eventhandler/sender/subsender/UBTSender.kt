/*
 * Sends UBT events (type 6), preferring entries in CacheManager's in-memory UBT cache over the
 * parent's loadData. loadData records where the batch came from in sendFromMemory, and
 * deleteAction reads that flag to choose how sent rows are dropped. So deleteAction must follow
 * the loadData whose batch it removes. Bodies are built as in the affiliate sender, but a failing
 * row's raw text is also reported.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.CacheManager
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.GsonUtils
import java.util.HashSet

class UBTSender : EventSenderInterface<JsonElement> {

  private var sendFromMemory = false

  override val shouldDeleteSet = HashSet<Long>()

  override val eventType: Int = 6

  override val endPoint = URLConvert.handler(ShopeeTracker.getInstance().trackingUrl, eventType)

  override val needZstd = true

  private fun loadDataFromUbtCache(): List<String> {
    // The !! holds only because loadData returns early when strategy is null.
    return CacheManager.queryUbtMemoryCache(strategy!!.sendCount)
      .ifEmpty {
        emptyList()
      }
  }

  override fun deleteAction(cacheModels: List<CacheModel>) {
    if (!sendFromMemory) {
      super.deleteAction(cacheModels)
      return
    }

    // Memory entries are dropped by count, e.g. a batch of 50 removes 50 entries from the memory
    // cache.
    CacheManager.removeUbtMemoryCache(cacheModels.size)
  }

  override fun loadData(): List<CacheModel> {
    // With no strategy there is nothing to send, and this check also guards the !! in
    // loadDataFromUbtCache.
    strategy ?: return emptyList()
    val fromMemCache = loadDataFromUbtCache()
    if (fromMemCache.isNotEmpty()) {
      sendFromMemory = true
      // Report the first query from the memory cache only once
      if (!ExceptionTracker.isEnabled) {
        ExceptionTracker.isEnabled = true
        ExceptionTracker.reportException(Exception(), LogSubType.QueryFromMemory, "Query from Memory")
      }

      val ret = ArrayList<CacheModel>(fromMemCache.size)
      fromMemCache.forEach {
        // Wrapping each string with 0 and this sender's eventType lets buildPostData and
        // deleteAction treat it like a stored row.
        ret.add(CacheModel(0, eventType, it))
      }

      return ret
    }

    // Reset so that a database batch following a memory batch is deleted through the parent.
    sendFromMemory = false
    return super.loadData()
  }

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
        ExceptionTracker.reportException(e, LogSubType.DATABASE_TO_BODY, exceptionMsg = data)
      }
    }
    return if (root.size() == 0) null else root
  }
}
