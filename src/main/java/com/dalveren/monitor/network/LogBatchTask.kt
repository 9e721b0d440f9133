/*
 * Converts a batch of events to JSON and syncs them with strategy 3 in one call.
 */
package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.utils.EventJsonBuilder
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.utils.Logger

class LogBatchTask(private val datas: List<EventData2>) : Runnable {
  override fun run() {
    // Every conversion finishes before sending, so one item that fails is logged and the whole
    // batch is dropped.
    try {
      val events = mutableListOf<String>()
      datas.forEach {
        events.add(EventJsonBuilder.buildEventJson(it))
      }

      if (events.isNotEmpty()) {
        val strategy = 3 // perf
        EventLogger.syncLogDataByType(strategy, events)
      }
    } catch (e: Exception) {
      Logger.error(e)
    }
  }
}
