package com.dalveren.app.apm.launch

/** Ends a launch log line with the time from process start to now, and the unit. */
object LaunchTimeFormatter {
    @JvmStatic
    fun format(now: Long, startupTime: Long, builder: StringBuilder, unit: String): String =
        builder.append(now - startupTime).append(unit).toString()
}
