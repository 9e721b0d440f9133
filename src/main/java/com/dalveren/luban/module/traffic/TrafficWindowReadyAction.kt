/*
 * Runs when an EventTracker delivers a traffic window's per-category split readings. It writes
 * each split byte count, or a JSON null with its missing reason, into the window record's payload,
 * tags how the split was computed, and drops the record's id from the submitter's pending ids. If
 * that exact record object is still queued, the anomaly toggle is on and the task is not ready, it
 * checks the payload against the monitor thresholds. It then submits a separate anomaly record for
 * each reason that is past its cooldown and not already pending. Flushing the submitter and
 * finishing the task always come last.
 */
package com.dalveren.luban.module.traffic

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.toggle.ToggleBucket
import java.util.UUID

class TrafficWindowReadyAction(
    private val task: TrafficTask,
    private val windowInfo: TrafficWindowInfo,
    private val record: TrafficRecord,
    private val pageState: PageState
) : (EventTracker) -> Unit {
    override fun invoke(eventTracker: EventTracker) {
        val windowRecord = record
        val splitMissingReasons = JsonObject()
        // For each split key, a reported missing reason wins over any delta: the payload gets JSON
        // null and the reason goes into splitMissingReasons. Otherwise the delta is written, or 0
        // when the tracker has no entry for that key.
        TrafficWindowInfo.splitByteKeys.forEach { id ->
            when {
                eventTracker.missingReasons.containsKey(id) -> {
                    windowRecord.payload.add(id, JsonNull.INSTANCE)
                    splitMissingReasons.addProperty(id, eventTracker.missingReasons.getValue(id))
                }

                else -> windowRecord.payload.addProperty(id, eventTracker.deltaBytes[id] ?: 0L)
            }
        }
        // This is added after the loop so it holds every missing key, and it is added even when
        // empty.
        windowRecord.payload.add("splitMissingReasons", splitMissingReasons)
        windowRecord.payload.addProperty("splitReadStatus", eventTracker.splitReadStatus)
        windowRecord.payload.addProperty("splitSource", eventTracker.splitSource)
        windowRecord.payload.addProperty("splitReadDurationMs", eventTracker.splitReadDurationMs)
        windowRecord.payload.addProperty("splitQueryCount", eventTracker.splitQueryCount)
        windowRecord.payload.addProperty(
            "splitQuerySuccessCount",
            eventTracker.splitQuerySuccessCount
        )
        // windowRecord and record are the same object, so these tags land in the same payload as
        // the split values above.
        record.payload.addProperty("splitCalculation", "CUMULATIVE_DELTA")
        record.payload.addProperty("splitStateSource", "SYSTEM_UID_STATE")
        record.payload.addProperty("splitTimeAccuracy", "SYSTEM_REFRESH_DELAYED")
        // The id is derived from the record, so the record must already carry its record id at
        // this point.
        task.submitter.pendingRecordIds.remove(TrafficRecordIds.getRecordId(record))
        // This is an identity check (===), not equality: anomaly detection runs only if this very
        // record object is still in the submitter's pending state.
        val windowRecordSubmitted = task.submitter.state.pending.any { it === record }

        if (LLog.isDebug) {
            LLog.d(
                "TrafficTask",
                "window ready, recordId=${TrafficRecordIds.getRecordId(record)}, " +
                        "durationMs=${windowInfo.durationMs}, " +
                        "totalBytes=${record.payload["totalBytes"]}, " +
                        "quality=${record.payload["windowQuality"]}, " +
                        "splitReadStatus=${record.payload["splitReadStatus"]}, " +
                        "appStateReadStatus=${record.payload["appStateReadStatus"]}, " +
                        "backgroundRxBytes=${record.payload["backgroundRxBytes"]}, " +
                        "backgroundTxBytes=${record.payload["backgroundTxBytes"]}, " +
                        "attributionStatus=${record.payload["attributionStatus"]}, " +
                        "requestCount=${
                            record.payload.getAsJsonObject("httpSummary")?.get("requestCount")
                        }"
            )
        }

        if (windowRecordSubmitted && ToggleBucket.enableTrafficAnomaly && !task.isReady.get()) {
            // Candidates come only from STANDARD windows of COMPLETE quality, and any other window
            // yields an empty list. The filter then drops a check whose threshold is 0 or less,
            // and keeps one only if measured strictly exceeds the threshold, so 5000 measured
            // against 5000 is dropped.
            val detectedReasonList = buildList {
                val monitor = windowInfo.monitor
                val highValueWindow = record.payload["windowType"].asString == "STANDARD" &&
                        record.payload["windowQuality"].asString == "COMPLETE"
                if (highValueWindow) {
                    add(
                        Anomaly(
                            AnomalyType.TOTAL_HIGH,
                            record.payload["totalBytes"].asLong,
                            monitor.totalAnomalyBytes
                        )
                    )
                    val stateByteKeys = listOf(
                        "backgroundRxBytes",
                        "backgroundTxBytes"
                    )
                    // The background check needs a SUCCESS state read and both rx and tx present
                    // and non-null. Its measured value is their sum, e.g. 3000 + 2000 = 5000
                    // bytes.
                    val stateBytesAvailable =
                        record.payload["appStateReadStatus"]?.asString == "SUCCESS" &&
                                stateByteKeys.all {
                                    record.payload.get(it)?.isJsonNull == false
                                }
                    if (stateBytesAvailable) {
                        add(
                            Anomaly(
                                AnomalyType.BACKGROUND_HIGH,
                                stateByteKeys.sumOf { record.payload[it].asLong },
                                monitor.backgroundAnomalyBytes
                            )
                        )
                    }
                    // The no-page check reuses totalBytes, so one window can raise both TOTAL_HIGH
                    // and NO_PAGE_HIGH with the same measured value against different thresholds.
                    if (pageState == PageState.NOT_STARTED) {
                        add(
                            Anomaly(
                                AnomalyType.NO_PAGE_HIGH,
                                record.payload["totalBytes"].asLong,
                                monitor.noPageAnomalyBytes
                            )
                        )
                    }
                }
            }.filter { it.threshold > 0L && it.measured > it.threshold }
            val cooldownMs = windowInfo.monitor.anomalyCooldownMs
            detectedReasonList.forEach { reason ->
                val lastUploadMs = task.submitter.state.cooldowns[reason.type.name]
                val cooldownTimeMs = lastUploadMs?.let { task.submitter.clock() - it }
                // A type passes if it has no stored upload time or the cooldown is 0 or less.
                // Otherwise the elapsed time must be non-negative and at least the cooldown: last
                // upload 1000, now 61000 and cooldown 60000 give 60000, which passes. A clock
                // behind the stored time gives a negative value and is blocked.
                if (cooldownTimeMs == null ||
                    cooldownMs <= 0L ||
                    cooldownTimeMs >= 0L && cooldownTimeMs >= cooldownMs
                ) {
                    val reasonStatusTag = reason.type.name
                    // At most one anomaly of each type is queued: a pending record already tagged
                    // with this type suppresses a new one.
                    val isSameReasonAnomalyPending =
                        task.submitter.state.pending.any {
                            it.anomalyType == reasonStatusTag
                        }
                    if (!isSameReasonAnomalyPending) {
                        // The deep copy keeps these edits off the window record. httpSummary is
                        // dropped, a fresh UUID becomes the recordId, and sourceWindowRecordId
                        // links back to the window.
                        val evidence = record.payload.deepCopy().apply {
                            remove("httpSummary")
                            addProperty("sourceWindowRecordId", TrafficRecordIds.getRecordId(record))
                            addProperty("recordId", UUID.randomUUID().toString())
                            addProperty("anomalyType", reasonStatusTag)
                            addProperty("measuredBytes", reason.measured)
                            addProperty("thresholdBytes", reason.threshold)
                            addProperty("pageStartedState", pageState.name)
                        }
                        task.submitter.submit(
                            TrafficRecord(
                                "traffic_anomaly",
                                task.submitter.clock(),
                                record.commonInfo,
                                evidence,
                                reasonStatusTag
                            )
                        )
                    }
                }
            }
        }
        // Flushing and finishing run on every path, including when the anomaly block is skipped or
        // yields nothing.
        task.submitter.flush()
        task.finish()
    }
}
