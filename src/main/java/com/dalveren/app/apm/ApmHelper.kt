package com.dalveren.app.apm

import android.util.Log

/** The APM reporters: custom events and caught errors. */
object ApmHelper {
    @JvmStatic
    fun customReporter(): CustomReporter = CustomReporter

    @JvmStatic
    fun errorReporter(): ErrorReporter = ErrorReporter

    /** The page tracking of the monitoring SDK: the page in front. */
    @JvmStatic
    fun getPageModule(): com.dalveren.luban.common.utils.page.PageTracker = com.dalveren.luban.common.utils.page.PageTracker

    object CustomReporter {
        fun eventApi(): EventApi = EventApi
    }

    object EventApi {
        fun newEvent(id: Int): ApmEvent = ApmEvent(id)
    }

    object ErrorReporter {
        fun report(error: Throwable) {
            Log.w("ApmHelper", "caught error", error)
        }

        fun reportWithCode(code: String, error: Throwable, extra: Map<String, String>) {
            Log.w("ApmHelper", "caught error $code $extra", error)
        }
    }
}
