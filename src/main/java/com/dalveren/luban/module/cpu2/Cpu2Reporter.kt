/*
 * Sends a CPU record over up to two channels, a tracker metric and a logging event, and tells the
 * caller whether the record may leave its queue. report2 builds per-record channel switches from
 * the remote config and the record's submitted flags. It runs a submit action for each enabled
 * channel through the shared reporter config, then decides on dequeue from the flags. The two
 * private reporters each decode the record's Base64 common info, stamp it with the record time and
 * return whether their channel counts as done.
 */
package com.dalveren.luban.module.cpu2

import android.util.Base64
import com.dalveren.logging.LoggingHolder
import com.dalveren.logging.api.monitor.MonitorEvent
import com.dalveren.logging.model.LogBatchOuterClass
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.tracker.InitCheckedTracker
import com.dalveren.luban.common.utils.tracker.TrackerProvider
import com.dalveren.luban.report.reporter_pb.PbReporter

/**
 * Report this record with provided [report1] config.
 */
object Cpu2Reporter {

    /**
     * Shared with both submit actions through this. The tracker entry is a function reference, and
     * the logging entry is an object that implements the function type from record to Boolean.
     */
    @JvmField
    val reporter = ReporterConfig(
        Cpu2TrackerReporter::report,
        Cpu2LoggingReporter,
    )

    internal fun report2(
        record: Cpu2Record,
        report1: CcmsApmConfig.Cpu2Report
    ): Boolean {
        return with(reporter) {
            // A channel runs only if the config turns it on and the record is not yet marked as
            // submitted there, so a later call for the same record skips a channel already done.
            val config = CcmsApmConfig.MetricReportConfig(
                trackerEnabled = report1.trackerEnabled && !record.trackerSubmitted,
                loggingEnabled = report1.loggingEnabled && !record.loggingSubmitted,
            )
            val trackerAction = Cpu2TrackerSubmitAction(record, this)
            val loggingAction = Cpu2LoggingSubmitAction(record, this)

            // A failing channel is passed to the error handler; a failing handler is ignored.
            if (config.trackerEnabled) {
                try {
                    trackerAction.invoke()
                } catch (e: Throwable) {
                    runCatching { errorHandler("tracker", e) }
                }
            }
            if (config.loggingEnabled) {
                try {
                    loggingAction.invoke()
                } catch (e: Throwable) {
                    runCatching { errorHandler("logging", e) }
                }
            }

            // These flags are read after the actions ran, so they show whatever the record holds
            // at this point. Example: tracker on, logging off and trackerSubmitted true gives
            // true. With both channels off the result is false, so a record is never dequeued when
            // nothing is configured.
            val isAnyChannelEnabled = report1.trackerEnabled || report1.loggingEnabled
            val isTrackerNotExpectedOrReported = !report1.trackerEnabled || record.trackerSubmitted
            val isLoggingNotExpectedOrReported = !report1.loggingEnabled || record.loggingSubmitted
            val shouldDequeue = isAnyChannelEnabled && isTrackerNotExpectedOrReported && isLoggingNotExpectedOrReported
            shouldDequeue
        }
    }

    private object Cpu2TrackerReporter {

        fun report(record: Cpu2Record): Boolean {
            val tracker = TrackerProvider.getTracker()
            // A missing or uninitialized tracker returns false without throwing and without
            // building anything, so this channel reports itself as not done.
            if (tracker == null || (tracker is InitCheckedTracker && !tracker.isInitialized())) {
                if (LLog.enabled) {
                    LLog.d("Cpu2TrackerReporter", "Tracker not ready, reportId=${record.reportId}")
                }
                return false
            }

            // The stored common info is Base64 without line wrapping. parseFrom throws on
            // malformed bytes, and the parsed current time is replaced with the record's own
            // timestamp.
            val commonInfo = DataOuterClass.CommonInfo.parseFrom(Base64.decode(record.commonInfo, Base64.NO_WRAP))
                .toBuilder()
                .setCurrentTime(record.timestampMs)
                .build()

            // Throws IllegalArgumentException unless there are exactly twelve finite values, so
            // NaN or infinity never reaches the metric and indexes 0 to 11 below are always in
            // range.
            require(record.values.size == 12 && record.values.all { it.isFinite() })
            val metric = DataOuterClass.Metric.newBuilder()
                .setEventType(1036)
                .setDimension0(record.reportId)
                .setDimension1(record.reportType)
                .setDimension2(record.context.toString())
                .setDimension3(record.info.toString())
                .setValue0(record.values[0])
                .setValue1(record.values[1])
                .setValue2(record.values[2])
                .setValue3(record.values[3])
                .setValue4(record.values[4])
                .setValue5(record.values[5])
                .setValue6(record.values[6])
                .setValue7(record.values[7])
                .setValue8(record.values[8])
                .setValue9(record.values[9])
                .setValue10(record.values[10])
                .setValue11(record.values[11])
                .build()

            // assuming tracker submit always succeeds
            PbReporter.report(
                Cpu2TrackerReportAction(commonInfo, metric),
                true,
            )

            if (LLog.enabled) {
                LLog.d(
                    "Cpu2TrackerReporter",
                    "Tracker submitted, reportId=${record.reportId}, event=${record.reportType}, eventType=1036"
                )
            }
            return true
        }
    }

    private object Cpu2LoggingReporter: (Cpu2Record) -> Boolean {

        /**
         * When debug logging is on, the JSON custom fields are built twice, once for the log line
         * and once again for the submitted event.
         */
        override fun invoke(record: Cpu2Record): Boolean {
            if (LLog.enabled) {
                LLog.logJson(
                    "Cpu2LoggingReporter",
                    buildJsonObject(Cpu2RecordWriter(record)).toString(),
                    "submit, reportId=${record.reportId}, event=${record.reportType}, logCategory=power, subCategory=1036"
                )
            }

            // The same Base64 common info is parsed here as the logging library's CommonInfo type
            // rather than the tracker's, again stamped with the record timestamp.
            val message = LoggingHolder.logger.submit(
                MonitorEvent(
                    logCategory = "power",
                    subCategory = "1036",
                    eventLevel = 1,
                    eventTime = record.timestampMs,
                    commonInfo = LogBatchOuterClass.CommonInfo.parseFrom(Base64.decode(record.commonInfo, Base64.NO_WRAP))
                        .toBuilder()
                        .setCurrentTime(record.timestampMs)
                        .build(),
                    customFields = buildJsonObject(Cpu2RecordWriter(record)),
                    eventName = record.reportType
                )
            )

            if (LLog.enabled) {
                LLog.d(
                    "Cpu2LoggingReporter",
                    "Logging result, reportId=${record.reportId}, result=$message, accepted=${message.isAccepted}, retryable=${message.isRetryable}"
                )
            }
            // The channel counts as done when the message is accepted or cannot be retried. For
            // example, a rejected, non-retryable message returns true so it is not resent, while a
            // rejected, retryable one returns false.
            return message.isAccepted || !message.isRetryable
        }
    }
}
