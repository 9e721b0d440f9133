package com.dalveren.app.ui.home

import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger

/** Logs one of home's deeplink steps: the message followed by its value. */
object HomeDeeplinkLog {
    @JvmStatic
    fun log(message: String, value: String?, logger: DeeplinkTraceLogger, tag: String) {
        logger.info(tag, message + value)
    }
}
