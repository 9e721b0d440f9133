/*
 * Serializes a record into flat JSON, with ids, context and info first. Each value slot is then
 * written under a name that depends on the report type. Names are matched to slots by position, so
 * each name array must follow the order in which the record's 12 values are filled.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject

internal class Cpu2RecordWriter(private val record: Cpu2Record) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        json.addProperty("report_id", record.reportId)
        json.addProperty("report_type", record.reportType)
        json.add("context", record.context.deepCopy())
        json.add("report_info", record.info.deepCopy())
        // Empty names mark value slots that are not reported.
        val names = if (record.reportType == "METRIC") {
            arrayOf(
                "duration_ms", "process_cpu_ms",
                "avg_cpu_pct", "peak_interval_cpu_pct",
                "valid_duration_ms", "valid_interval_count",
                "invalid_interval_count", "", "", "",
                "foreground_avg_cpu_pct", "background_avg_cpu_pct",
            )
        } else {
            // Non-METRIC records report all twelve slots, including the two byte counts that
            // Cpu2AttachmentWriter sets.
            arrayOf(
                "window_duration_ms", "process_cpu_ms", "avg_cpu_pct",
                "peak_interval_cpu_pct", "threshold_pct", "captured_thread_count",
                "stack_success_count", "valid_interval_count",
                "diagnostic_duration_ms", "stack_failure_count",
                "raw_detail_bytes", "attachment_bytes",
            )
        }
        // Slots whose name is empty are left out entirely rather than written as -1.0.
        for (index in names.indices) if (names[index].isNotEmpty()) json.addProperty(names[index], record.values[index])
    }
}
