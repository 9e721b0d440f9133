package com.dalveren.app.ui.home

import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger

/** Logs one of home's deeplink steps: the message followed by its flag. */
object HomeFlagLog {
    @JvmStatic
    fun log(message: String, flag: Boolean, logger: DeeplinkTraceLogger, tag: String) {
        logger.info(tag, message + flag)
    }
}
