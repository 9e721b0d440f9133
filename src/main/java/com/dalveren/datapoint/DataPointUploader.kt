package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPoint
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.runnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.GsonUtils

/** Logs data points as JSON events of type 4 on the data executor. */
class DataPointUploader : DataPointReporter {
    override fun log(dataPoint: DataPoint) {
        if (!EventLogger.validateStrategy(4)) return
        EventLogger.executeWithAnrProxy(ExecutorsManager.dataService, runnableFactory {
            EventLogger.syncLogDataByType(4, GsonUtils.toJson(dataPoint, false))
        })
    }
}
