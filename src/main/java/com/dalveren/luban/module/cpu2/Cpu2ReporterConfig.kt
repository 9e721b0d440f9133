/*
 * Holds the predicates that decide whether a record is sent to the tracker and to logging. It also
 * holds an error callback, which by default logs the target name and the exception message.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.base.logger.LLog

internal class Cpu2ReporterConfig(
    val trackerFilter: (Cpu2Record) -> Boolean,
    val loggingFilter: (Cpu2Record) -> Boolean,
    val errorHandler: (String, Throwable) -> Unit = Cpu2DefaultErrorLogger,
) {
    private object Cpu2DefaultErrorLogger : (String, Throwable) -> Unit {
        override fun invoke(target: String, error: Throwable) {
            LLog.e("Cpu2Reporter", "$target report failed: ${error.message}")
        }
    }
}
