/*
 * Builds a flat map describing launch progress at the moment of the call, meant for reporting.
 * snapshot() reads three clocks once and seeds every known data and value key with a default. It
 * then turns the task registry's live tasks and the timing session's records into trace-event JSON
 * keyed by name, stored under "store", and adds executor metadata under "otherData". When a
 * collector is installed, its callback's recorded values and stage durations read from that store
 * overwrite the defaults; JSON providers, the CPU report and recorder values follow.
 * availableFields lists every key that got a meaningful value, and disable() can empty the result
 * even while a snapshot is running.
 */
package com.dalveren.app.application.launch

import android.os.SystemClock
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.AlphaStart
import com.dalveren.alpha.alphastart.aspect.TaskInfo
import com.dalveren.alpha.alphastart.aspect.TaskRegistry
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.app.application.shopeetask.LaunchTaskStatusCallback
import com.dalveren.android.pluginchat.ui.setting.shopsetting.TraceEvents
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.max

object LaunchSnapshot {

    /**
     * Picks the clock used to place tasks: systemClock false means wall time, systemClock true
     * with uptimeClock true means uptime, and anything else means elapsedRealtime. callback
     * supplies the recorded metric values.
     */
    data class Collector(
        val callback: LaunchTaskStatusCallback,
        val systemClock: Boolean,
        val uptimeClock: Boolean
    )

    /**
     * Volatile so a collector set or cleared on another thread is seen by the next snapshot().
     * snapshot() reads it into a local once, so all of its checks and uses see the same instance.
     */
    @Volatile
    var collector: Collector? = null

    /**
     * snapshot() checks this flag at its start, before returning a non-empty trace, and at its
     * final return. So a disable() that lands mid-snapshot still yields an empty map.
     */
    @Volatile
    var disabled: Boolean = false

    // 将字段写入 data map；provider 返回 JsonElement，非空则视为有效字段
    @JvmStatic
    fun putJsonField(
        data: LinkedHashMap<String, Any>,
        available: LinkedHashSet<String>,
        key: String,
        provider: () -> JsonElement
    ) {
        // If the provider or serialization throws, the key keeps its seeded default "" and is not
        // marked available.
        try {
            val value = provider()
            data[key] = value.toString()
            // Only a non-empty object or array counts as available. A primitive, JsonNull or {} is
            // still stored as a string but left unmarked; for example {} stores "{}" without
            // marking the key.
            val hasValue = (value is JsonObject && value.size() > 0) || (value is JsonArray && value.size() > 0)
            if (hasValue) {
                available.add(key)
            }
        } catch (_: Exception) {
        }
    }

    // 置位后 snapshot() 直接返回空 Map
    fun disable() {
        // The flag is set before the collector is cleared, so a concurrent snapshot that passed
        // the first check is still caught by the later flag checks.
        disabled = true
        collector = null
    }

    fun snapshot(): Map<String, Any> {
        if (disabled) return emptyMap()
        if (AlphaStart.alphaDisabled) return emptyMap()
        val collector = collector
        // All three clocks are read once, so every cutoff comparison uses the same instant;
        // wallClock is also reported as snapshotTime.
        val wallClock = System.currentTimeMillis()
        val uptimeClock = SystemClock.uptimeMillis()
        val elapsedRealtimeClock = SystemClock.elapsedRealtime()
        // Example: Collector(systemClock = true, uptimeClock = false) selects "elapsedRealtime",
        // and a null collector selects "wall".
        val activeSnapshotClock = when {
            collector == null || !collector.systemClock -> "wall"
            collector.uptimeClock -> "uptime"
            else -> "elapsedRealtime"
        }
        // snapshotClock is the cutoff, in the chosen clock's units, for deciding which tasks have
        // started or finished.
        val snapshotClock = when (activeSnapshotClock) {
            "uptime" -> uptimeClock
            "elapsedRealtime" -> elapsedRealtimeClock
            else -> wallClock
        }

        val data = LinkedHashMap<String, Any>()
        val availableFields = LinkedHashSet<String>()

        // Seeding gives the map the full key set even when nothing else fills a key. Data keys
        // start as "" and value keys start as 0.0 inside the zero-default index range or -1.0
        // outside it, which the later ">= 0" checks treat as not measured.
        for (i in 0 until LaunchTaskStatusCallback.DATA_KEY_COUNT) {
            data[LaunchDataKeys.dataKeys[i]] = ""
        }
        for (i in 0 until LaunchTaskStatusCallback.VALUE_KEY_COUNT) {
            data[LaunchDataKeys.valueKeys[i]] = when (i) {
                in LaunchTaskStatusCallback.ZERO_DEFAULT_START..LaunchTaskStatusCallback.ZERO_DEFAULT_END -> 0.0
                else -> -1.0
            }
        }

        val aspectTrace = JsonObject()
        val aliveMap = HashMap<String, TaskInfo>()
        if (!AlphaStart.alphaDisabled) {
            // An entry whose key or value cannot be read is skipped instead of aborting the whole
            // snapshot.
            for (entry in TaskRegistry.taskMap.tasks.entries) {
                val key: String
                val value: TaskInfo
                try {
                    key = entry.key
                    value = entry.value
                } catch (_: Exception) {
                    continue
                }
                try {
                    // When the task has merged info, the TaskInfo is built from the merged one
                    // with the flag true; otherwise it is built from the entry itself with the
                    // flag false. A failure drops only this task.
                    val joined = value.mMergedAlphaTaskInfo
                    aliveMap[key] = TaskInfo(joined ?: value, joined != null)
                } catch (_: Exception) {
                }
            }
        }
        // Each task becomes a complete ("X") trace event. ts and durations are multiplied by 1000,
        // and the extra snapshot fields record whether the task was still running at the cutoff.
        for ((key, info) in aliveMap) {
            val taskStart = when (activeSnapshotClock) {
                "uptime" -> info.startTime
                "elapsedRealtime" -> info.startElapsedRealtime
                else -> info.startTimeNano
            }
            // Tasks that start after the cutoff are left out, but they still count toward
            // totalTask below.
            if (taskStart > snapshotClock) continue
            var taskEnd = when (activeSnapshotClock) {
                "uptime" -> info.endTime
                "elapsedRealtime" -> info.endElapsedRealtime
                else -> info.endTimeNano
            }
            // A task counts as finished only if an end was recorded (> 0) and that end is not
            // after the cutoff; otherwise its end is clamped to the cutoff. Example: start 100,
            // end 0, cutoff 250 gives "running", dur -1 and elapsedAtSnapshotUs 150000.
            val taskFinished = taskEnd > 0 && taskEnd <= snapshotClock
            taskEnd = if (taskFinished) taskEnd else snapshotClock
            val traceEvent = TraceEvents.create("ph", "X", "name", key)
            traceEvent.addProperty("wait", 0)
            traceEvent.addProperty("ts", taskStart * 1000)
            // For finished tasks the value is floored at -1, so a recorded end earlier than the
            // start reports -1, not a larger negative.
            traceEvent.addProperty("dur", if (taskFinished) max(-1L, (taskEnd - taskStart) * 1000) else -1L)
            traceEvent.addProperty("tid", info.tid)
            traceEvent.addProperty("pid", info.pid)

            // The extras are copied into a new map before iterating. If the copy fails, the event
            // is still produced, just without extra args.
            val extra = info.mMergedAlphaTaskInfo?.extras?.let {
                try {
                    HashMap(it)
                } catch (_: Exception) {
                    null
                }
            }
            val arg = JsonObject()
            extra?.forEach { (key, value) ->
                arg.addProperty(key, value)
            }
            arg.addProperty("desc", info.des)
            // An unmerged task contributes its single dep and a merged task its whole dependency
            // list. The set drops duplicates, and the join leaves a trailing separator: {a, b}
            // becomes "a, b, " in HashSet order.
            val dependencies = HashSet<String>()
            if (info.mMergedAlphaTaskInfo == null) {
                dependencies.add(info.dep)
            } else {
                dependencies.addAll(info.mMergedAlphaTaskInfo!!.dependencies)
            }
            arg.addProperty("dependency", dependencies.joinToString(", ", postfix = ", "))
            traceEvent.add("arg", arg)
            traceEvent.addProperty("snapshotSource", "alpha")
            traceEvent.addProperty("snapshotState", if (taskFinished) "completed" else "running")
            // Unlike dur, this is floored at 0 and is also filled for running tasks.
            traceEvent.addProperty("elapsedAtSnapshotUs", max(0L, taskEnd - taskStart) * 1000)
            aspectTrace.add(key, traceEvent)
        }

        // Session records are always cut off by uptime, whatever clock the alpha tasks used.
        var baseTrace = JsonObject()
        val session = LaunchTiming.timingMonitor.session.get()
        if (session != null) {
            // The entries are copied once so both passes below work on the same record set.
            val entries = ArrayList(session.records.entries)
            val records = entries.map { it.value }
            // The first pass adds records in filterAndSort order. The second adds records whose
            // reportOrder is 0, sorted by key; since JsonObject.add replaces an existing name, it
            // can overwrite a first-pass entry of the same name.
            for (record in LaunchTiming.timingMonitor.filterAndSort(records)) {
                if (record.startMs <= uptimeClock) {
                    baseTrace.add(record.name, LaunchTiming.timingMonitor.toJson(record, uptimeClock))
                }
            }
            for (record in entries.filter { it.value.reportOrder == 0L }
                .sortedWith { e1, e2 -> e1.key.compareTo(e2.key) }) {
                if (record.value.startMs <= uptimeClock) {
                    baseTrace.add(
                        record.value.name,
                        LaunchTiming.timingMonitor.toJson(record.value, uptimeClock)
                    )
                }
            }
            // 采集期间会话已被替换，丢弃本次结果
            if (session !== LaunchTiming.timingMonitor.session.get()) {
                baseTrace = JsonObject()
            }
        }

        // Base entries are added after the alpha events, so a session record replaces an alpha
        // task of the same name.
        for (t in baseTrace.entrySet()) {
            aspectTrace.add(t.key, t.value)
        }
        // With no events at all there is nothing to report. The flag is checked again so a
        // disable() during collection wins.
        if (aspectTrace.size() == 0 || disabled) return emptyMap()
        // This counts every task copied from the registry, including those skipped because they
        // started after the cutoff.
        val totalTask = aliveMap.size
        val taskEngine = AlphaManager.instance?.taskExecutor
        // Without an executor, otherData is an empty object, so the "type" and "manually" copies
        // below find nothing and do nothing.
        val baseOtherData = if (taskEngine == null) {
            JsonObject()
        } else {
            val recordManager = taskEngine.recordManager
            val otherData = JsonObject()
            // dur, startCurMillis and top are fixed placeholders here, not measured values.
            otherData.addProperty("dur", -1L)
            otherData.addProperty("app", recordManager.app)
            otherData.addProperty("startCurMillis", 0L)
            otherData.add("top", JsonObject())
            otherData.addProperty("finished", totalTask)
            JsonFieldWriter.putIntAndString(totalTask, otherData, "total", "left", "")
            // The type is 0 for the primary type and 1 otherwise. The entry is 1 if entryPrimary
            // is set, 2 if only entrySecondary is set, and 0 otherwise.
            otherData.addProperty("type", if (recordManager.isPrimaryType) 0 else 1)
            otherData.addProperty(
                "entry",
                if (TaskRecordManager.entryPrimary) 1 else if (TaskRecordManager.entrySecondary) 2 else 0
            )
            otherData.addProperty("manually", recordManager.manually)
            otherData.addProperty("container", recordManager.container)
            otherData
        }
        val snapshotJson = JsonObject()
        snapshotJson.add("otherData", baseOtherData)
        snapshotJson.add("store", aspectTrace)

        // A type of 0 is written into dataKeys[3] as the string "0".
        baseOtherData.get("type")?.let {
            data[LaunchDataKeys.dataKeys[3]] = it.asString
            availableFields.add(LaunchDataKeys.dataKeys[3])
        }

        baseOtherData.get("manually")?.let {
            data[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.MANUALLY_INDEX]] = it.asString
            availableFields.add(LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.MANUALLY_INDEX])
        }

        collector?.let { collector ->
            val callback = collector.callback
            // recordedValues is copied so every lookup below sees one consistent view of it.
            val recordedValues = HashMap(callback.recordedValues)
            // A missing indicator, or one that is not a Double, is read as 0.0.
            val launchMouleIngIndicator =
                recordedValues[LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.MODULE_INDICATOR_INDEX]] as? Double
                    ?: 0.0
            val traceStore = snapshotJson.getAsJsonObject("store")
            val highPriorityExecuteOnceImageStageDuration =
                callback.mergeDurations(
                    LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Launch_Image_Local"),
                    LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Launch_Image_Remote")
                )
            // Later checks treat a negative duration as unavailable.
            var launchImageStageDuration =
                callback.mergeDurations(
                    LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Launch_BE_Image_Local"),
                    LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Launch_BE_Image_Remote")
                )
            // In indicator mode 2.0, the BE image duration is raised to at least the other image
            // duration. Example: BE 300 and image 450 give 450.
            if (launchMouleIngIndicator == 2.0 && launchImageStageDuration < highPriorityExecuteOnceImageStageDuration) {
                launchImageStageDuration = highPriorityExecuteOnceImageStageDuration
            }
            val highPriorityExecuteOnceTemplateDuration =
                LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Homepage_init_template_local")
            val templateRequestDuration =
                LaunchTaskStatusCallback.getCompletedDuration(traceStore, "Homepage_init_template_remote")
            // In indicator mode 2.0, the local and remote template durations are merged; in any
            // other mode only the remote duration is used.
            val launchTemplateStageDuration =
                if (launchMouleIngIndicator == 2.0) {
                    callback.mergeDurations(
                        highPriorityExecuteOnceTemplateDuration,
                        templateRequestDuration
                    )
                } else {
                    templateRequestDuration
                }
            // Each duration overwrites its seeded -1.0 with the actual value, even a negative one,
            // but is marked available only when it is >= 0.
            data[LaunchDataKeys.valueKeys[0]] = highPriorityExecuteOnceImageStageDuration.toDouble()
            if (highPriorityExecuteOnceImageStageDuration >= 0) availableFields.add(LaunchDataKeys.valueKeys[0])
            val beImageKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.BE_IMAGE_DURATION_INDEX]
            data[beImageKey] = launchImageStageDuration.toDouble()
            if (launchImageStageDuration >= 0) availableFields.add(beImageKey)
            val templateLocalKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.TEMPLATE_LOCAL_DURATION_INDEX]
            data[templateLocalKey] = highPriorityExecuteOnceTemplateDuration.toDouble()
            if (highPriorityExecuteOnceTemplateDuration >= 0) availableFields.add(templateLocalKey)
            val templateKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.TEMPLATE_DURATION_INDEX]
            data[templateKey] = launchTemplateStageDuration.toDouble()
            if (launchTemplateStageDuration >= 0) availableFields.add(templateKey)
            val launchMouleIngIndicatorKey =
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.MODULE_INDICATOR_INDEX]
            // The result is 1.0 only when both image durations are positive and the recorded
            // indicator is 1.0. It is -1.0 when the indicator is -1.0 or interactSource is "1",
            // and 0.0 otherwise; for example, indicator 1.0 with an image duration of 0 gives 0.0.
            val indicatorout = if (highPriorityExecuteOnceImageStageDuration > 0 &&
                launchImageStageDuration > 0 &&
                launchMouleIngIndicator == 1.0
            ) {
                1.0
            } else if (launchMouleIngIndicator == -1.0 || callback.interactSource == "1") {
                -1.0
            } else {
                0.0
            }
            val containsForMouduleIndicator = launchMouleIngIndicatorKey in recordedValues

            data[launchMouleIngIndicatorKey] = indicatorout
            // Availability depends on whether the indicator was recorded at all, not on the
            // computed value.
            if (containsForMouduleIndicator) availableFields.add(launchMouleIngIndicatorKey)

            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.PRIMARY_METRIC_INDEX],
                callback.primaryMetric
            )
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.SECONDARY_METRIC_INDEX],
                callback.secondaryMetric
            )
            val totalLaunchTimeDuration =
                LaunchTaskStatusCallback.getCompletedDuration(traceStore, "total_launch_time")
            val totalLaunchTimeKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.TOTAL_LAUNCH_TIME_INDEX]
            data[totalLaunchTimeKey] = totalLaunchTimeDuration.toDouble()
            if (totalLaunchTimeDuration >= 0) availableFields.add(totalLaunchTimeKey)
            val placeHolderDurationMs = callback.placeholderTimer.durationMs()
            val placeHolderDurationKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.PLACEHOLDER_DURATION_INDEX]
            // Milliseconds are multiplied by 1,000,000, so 12 ms is stored as 1.2E7. A value of
            // zero or less stores -1.0 and stays unmarked.
            data[placeHolderDurationKey] =
                if (placeHolderDurationMs > 0) placeHolderDurationMs * 1000000.0 else -1.0
            if (placeHolderDurationMs > 0) availableFields.add(placeHolderDurationKey)
            val userInteractDurationValue = LaunchTaskStatusCallback.getCompletedDuration(
                traceStore,
                "User_Interact_Duration"
            )
            val launchFirstInteractStageDurationKey =
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.FIRST_INTERACT_DURATION_INDEX]
            data[launchFirstInteractStageDurationKey] = userInteractDurationValue.toDouble()
            if (userInteractDurationValue >= 0) availableFields.add(launchFirstInteractStageDurationKey)
            val launchLayoutTimeKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.LAYOUT_TIME_INDEX]
            data[launchLayoutTimeKey] = callback.layoutTime
            if (callback.layoutTime >= 0) availableFields.add(launchLayoutTimeKey)
            // The launch mode is stored as 1.0 when the flag is false and 2.0 when it is true.
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.LAUNCH_MODE_INDEX],
                if (!callback.launchModeFlag) 1.0 else 2.0
            )
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.STATUS_VALUE_INDEX],
                callback.statusValue
            )
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.STATUS_DETAIL_VALUE_INDEX],
                callback.statusDetailValue
            )
            val created = LaunchTaskStatusCallback.createdSnapshot
            val resumed = LaunchTaskStatusCallback.resumedSnapshot
            val createCacheCountKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.CREATE_CACHE_COUNT_INDEX]
            // Each count falls back to -1.0 when its snapshot is absent. When the snapshot exists,
            // the count key is marked available whatever the count is.
            data[createCacheCountKey] =
                created?.cacheCount?.toDouble() ?: -1.0
            if (created != null) {
                availableFields.add(createCacheCountKey)
            }
            val createNonCacheCountKey =
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.CREATE_NON_CACHE_COUNT_INDEX]
            data[createNonCacheCountKey] =
                created?.nonCacheCount?.toDouble() ?: -1.0
            if (created != null) {
                availableFields.add(createNonCacheCountKey)
            }
            val resumeCacheCountKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.RESUME_CACHE_COUNT_INDEX]
            data[resumeCacheCountKey] =
                resumed?.cacheCount?.toDouble() ?: -1.0
            if (resumed != null) {
                availableFields.add(resumeCacheCountKey)
            }
            val resumeNonCacheCountKey =
                LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.RESUME_NON_CACHE_COUNT_INDEX]
            data[resumeNonCacheCountKey] =
                resumed?.nonCacheCount?.toDouble() ?: -1.0
            if (resumed != null) {
                availableFields.add(resumeNonCacheCountKey)
            }
            val layoutStartTimeKey = LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.LAYOUT_START_TIME_INDEX]
            data[layoutStartTimeKey] = callback.layoutTimestamp.toDouble()
            if (callback.layoutTimestamp >= 0) availableFields.add(layoutStartTimeKey)
            // The component lists are marked as sub-fields of dataKeys[0] because they are added
            // to snapshotJson, which is only serialized into that key at the end.
            if (created?.components != null) {
                availableFields.add(LaunchDataKeys.dataKeys[0] + ".components")
            }
            if (created?.firstScreenComponents != null) {
                availableFields.add(LaunchDataKeys.dataKeys[0] + ".1st_screen_comps")
            }
            if (created != null) {
                val componentsJson: JsonArray? = created.components?.let { comps ->
                    JsonArray().apply {
                        for (component in comps) {
                            add(component)
                        }
                    }
                }
                if (componentsJson != null) {
                    snapshotJson.add("components", componentsJson)
                }
            }
            if (created != null) {
                val firstScreenJson: JsonArray? = created.firstScreenComponents?.let { comps ->
                    JsonArray().apply {
                        for (component in comps) {
                            add(component)
                        }
                    }
                }
                if (firstScreenJson != null) {
                    snapshotJson.add("1st_screen_comps", firstScreenJson)
                }
            }
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.DRAW_RECORDED_INDEX],
                if (callback.drawRecorded) "y" else "n"
            )
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.HAS_INTERACT_SOURCE_INDEX],
                if (callback.interactSource != "") "y" else "n"
            )
            val launchStageCodeKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAUNCH_STAGE_CODE_INDEX]
            val launchStageCode = callback.launchStageCode
            // The stage code is stored even when empty. It is marked available when it is
            // non-empty or when both image durations are non-negative.
            val launchStageCodeValid =
                launchStageCode.length > 0 ||
                (!(highPriorityExecuteOnceImageStageDuration < 0 || launchImageStageDuration < 0))
            data[launchStageCodeKey] = launchStageCode
            if (launchStageCodeValid) availableFields.add(launchStageCodeKey)
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAST_STATUS_CODE_INDEX],
                callback.lastStatusCode
            )
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAST_STATUS_DETAIL_INDEX],
                callback.lastStatusDetail
            )
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.INTERACT_SOURCE_INDEX],
                callback.interactSource
            )
            val launchImageUrlsKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAUNCH_IMAGE_URLS_INDEX]
            // The URLs default to "" when the created snapshot is missing, and the key is marked
            // only when that snapshot exists; the same rule holds for the resumed snapshot below.
            val launchImageUrls = created?.urls ?: ""
            data[launchImageUrlsKey] = launchImageUrls
            if (created != null) availableFields.add(launchImageUrlsKey)
            val preDecodeImageUrlsKey =
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.PRE_DECODE_IMAGE_URLS_INDEX]
            val preDecodeImageUrls = resumed?.urls ?: ""
            data[preDecodeImageUrlsKey] = preDecodeImageUrls
            if (resumed != null) availableFields.add(preDecodeImageUrlsKey)
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.NETWORK_STATE_INDEX],
                callback.networkState
            )
            LaunchTaskStatusCallback.copyIfPresent(
                recordedValues, data, availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.NETWORK_STATE_DETAIL_INDEX],
                callback.networkStateDetail
            )

            val launchVisibleDrawFinishKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.DRAW_FINISH_INDEX]
            val launchVisibleDrawFinishUptime = callback.drawTimestamp
            // drawTimestamp is stored as a string, so -1 becomes "-1" and the key is left
            // unmarked.
            data[launchVisibleDrawFinishKey] = launchVisibleDrawFinishUptime.toString()
            if (launchVisibleDrawFinishUptime >= 0) availableFields.add(launchVisibleDrawFinishKey)
            LaunchTaskStatusCallback.putAndMark(
                data,
                availableFields,
                LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAST_INTERACT_SOURCE_INDEX],
                callback.lastInteractSource
            )
        }

        // These providers run whether or not a collector is installed. If one fails, its key keeps
        // its seeded "".
        val firstInteractKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.FIRST_INTERACT_INDEX]
        putJsonField(
            data, availableFields, firstInteractKey,
            TraceSnapshotFunction(uptimeClock)::invoke
        )
        putJsonField(
            data, availableFields, LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.REMOTE_CONFIG_INDEX],
            RemoteConfigJsonFunction()::invoke
        )
        val traceIdsKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.TRACE_IDS_INDEX]
        try {
            val traceIds = SubApiTracker.toIdsJson()
            // The string is stored before the size check, so if the result is not a JSON object
            // the exception is caught with the value stored but unmarked.
            data[traceIdsKey] = traceIds.toString()
            if (traceIds.asJsonObject.size() > 0) {
                availableFields.add(traceIdsKey)
            }
        } catch (_: Exception) {
        }
        val cpuReportKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.CPU_REPORT_INDEX]
        // The report is "" when there is no monitor or the monitor is not running.
        val cpuReport =
            LaunchCpuMonitor.instance
                ?.takeIf { it.running }
                ?.buildReport()
                .orEmpty()
        data[cpuReportKey] = cpuReport
        // The report is marked only when it parses as an object whose values are all non-null,
        // non-empty strings, with at least one value. {"a":"1","b":""} stays unmarked, and a
        // nested value makes asString throw, which yields false.
        if (
            cpuReport.isNotEmpty() &&
            runCatching {
                val values = JsonParser.parseString(cpuReport).asJsonObject.entrySet().map { it.value }
                values.isNotEmpty() && values.all { it !is JsonNull && it.asString.isNotEmpty() }
            }.getOrDefault(false)
        ) {
            availableFields.add(cpuReportKey)
        }
        val coldStartTaskTimelineKey = LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.TASK_TIMELINE_INDEX]
        putJsonField(
            data, availableFields, coldStartTaskTimelineKey,
            TaskTraceFunction()::invoke
        )
        // Recorder values are copied last, so they overwrite any earlier entry with the same key.
        // Each is marked except the result-code key when its value lacks "RESULT_CODE_": for
        // example, "timeout" is stored but not marked.
        for ((key, value) in HashMap(LaunchDataRecorder.values)) {
            data[key] = value
            if (!(key == LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.RESULT_CODE_INDEX] &&
                    !value.toString().contains("RESULT_CODE_"))
            ) {
                availableFields.add(key)
            }
        }

        // snapshotJson is serialized only now, after the collector block added its component
        // arrays, and this key is always marked.
        data[LaunchDataKeys.dataKeys[0]] = snapshotJson.toString()
        availableFields.add(LaunchDataKeys.dataKeys[0])
        data["snapshotVersion"] = 1
        data["snapshotTime"] = wallClock
        data["snapshotUptimeMillis"] = uptimeClock
        data["snapshotElapsedRealtimeMillis"] = elapsedRealtimeClock
        data["alphaClock"] = activeSnapshotClock
        data["availableFields"] = availableFields.toList()
        // Read after all the work is done, so this value minus snapshotUptimeMillis gives the time
        // the snapshot took.
        data["snapshotEndUptimeMillis"] = SystemClock.uptimeMillis()
        // This final check discards the result if disable() ran during assembly.
        return if (disabled) emptyMap() else data
    }
}
