package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.model.HttpMetricData

/** Where performance monitor events are logged. */
interface NetworkLogSink {
    fun log(event: EventData2?)

    fun log(datas: List<EventData2>)

    fun log(data: HttpMetricData)
}
