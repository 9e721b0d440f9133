package com.dalveren.app.apm.launch

/** Appends the time from start to now, then the suffix, to a launch log line. */
object LaunchTimeAppender {
    @JvmStatic
    fun append(now: Long, start: Long, builder: StringBuilder, suffix: String) {
        builder.append(now - start).append(suffix)
    }
}
