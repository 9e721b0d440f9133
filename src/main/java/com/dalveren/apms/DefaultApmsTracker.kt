package com.dalveren.apms

import android.util.Base64
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.runnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager

/**
 * Logs serialized APMS records as events of type 5, Base64 text without line breaks, which
 * APMSSender decodes into one Monitor.Info batch.
 */
class DefaultApmsTracker : ApmsTracker {
    override fun log(data: ByteArray) {
        EventLogger.executeWithAnrProxy(ExecutorsManager.dataService, runnableFactory { syncLog(data) })
    }

    override fun syncLog(data: ByteArray): Boolean =
        EventLogger.syncLogDataByType(5, Base64.encodeToString(data, Base64.NO_WRAP))
}
