package com.dalveren.monitor

import com.dalveren.monitor.network.model.ErrorType
import com.dalveren.monitor.network.model.LogSubType

/** Reports the SDK's own database failures as monitor exceptions of the same sub type. */
object Monitor {
    fun reportError(e: Exception, type: ErrorType) {
        ExceptionTracker.reportException(e, LogSubType.valueOf(type.name))
    }
}
