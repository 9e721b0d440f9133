/*
 * Runs the tracker filter on the record and stores the result as trackerSubmitted.
 */
package com.dalveren.luban.module.cpu2

internal class Cpu2TrackerSubmitAction(
    private val record: Cpu2Record,
    private val config: Cpu2ReporterConfig,
) : () -> Unit {
    override fun invoke() {
        record.trackerSubmitted = config.trackerFilter(record)
    }
}
