package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.utils.EventJsonBuilder
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.utils.Logger

/** Logs one performance monitor event (type 3) on the data executor. */
class LogLambdaHolder(private val event: EventData2) : Runnable {
    override fun run() {
        try {
            EventLogger.syncLogDataByType(3, EventJsonBuilder.buildEventJson(event))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
