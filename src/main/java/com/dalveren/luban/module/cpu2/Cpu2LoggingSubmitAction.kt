/*
 * Runs the logging filter, stores the result as loggingSubmitted and also returns it.
 */
package com.dalveren.luban.module.cpu2

internal class Cpu2LoggingSubmitAction(
    private val record: Cpu2Record,
    private val config: Cpu2ReporterConfig,
) : () -> Boolean {
    override fun invoke() = config.loggingFilter(record).also { record.loggingSubmitted = it }
}
