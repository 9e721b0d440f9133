/*
 * Collects per-task startup timing records and launch state for one reporting round, then packages
 * them with trace spans for upload. UploadDataTask feeds each task through recordEvent, which
 * updates eventJson and the render and total-launch fields. It then calls buildTraceJson and
 * finally flush. flush assembles startInfo, posts a FlushTask to the main looper, and resets the
 * round's state. The first flush sets isLaunching to false for good, so later rounds are reported
 * with type 1. Shared values are Volatile fields or companion flags because they are read on the
 * data thread and written elsewhere.
 */
package com.dalveren.alpha.alphastart.task

import android.os.Handler
import android.os.Looper
import com.appsflyer.internal.s0
import com.google.gson.m
import com.google.gson.s
import com.dalveren.monitor.trace.TraceGroup
import java.util.concurrent.CopyOnWriteArraySet

/**
 * @description 此类将自动进行集中式和有序的数据生成，可用于分析和采集任务的数据
 */
class TaskRecordManager(val listener: UploadListener) {

    /** 总耗时 */
    @Volatile var maxDuration: Long = 0L

    /**
     * Set by AlphaManager.reportTask before each upload. It is written out under "dur" and reset
     * to 0 by flush.
     */
    var duration: Long = 0L

    /** 首页是否渲染完成 */
    @Volatile var homePageRendered: Int = 0

    /** 已经结束的任务数量 */
    var finishedCount: Int = 0

    /** 程序启动信息生成中*/
    @Volatile var isLaunching = true

    /**
     * Starts at 1 and is restored to 1 by every flush. It is reported as "manually".
     */
    @Volatile var manualFlag: Int = 1
    /**
     * Filled by recordEvent during a round. flush replaces it with a fresh instance.
     */
    var eventJson = s()

    /**
     * Replaced by the total_launch_time record and reset by flush.
     */
    var topJson = s()

    /**
     * Receives the same total_launch_time record as topJson. flush does not reset it, so the
     * maxDuration update in a later round still sees the last total launch record.
     */
    var totalLaunchJson = s()

    /**
     * A copy-on-write set, so iteration sees a snapshot while other threads add. Both sets are
     * cleared by flush, and pendingTasks is reported as "left".
     */
    val finishedTasks = CopyOnWriteArraySet<String>()
    val pendingTasks = mutableSetOf<String>()
    /**
     * Set in init before any report can be posted. UploadDataTask runs on this handler's looper.
     */
    val handler: Handler

    /**
     * Every name is followed by ", ", including the last. For example, {a, b} gives "a, b, " and
     * an empty set gives "". Order follows the set's iteration.
     */
    fun joinNames(keys: Set<String>): String {
        val sb = StringBuilder()
        for (key in keys) {
            sb.append("$key, ")
        }
        return sb.toString()
    }

    companion object {
        /**
         * Process-wide launch-source flags, both cleared at the end of each flush.
         */
        @Volatile var isFromPush: Boolean = false
        @Volatile var isFromDeepLink: Boolean = false

        /**
         * Must run after all recordEvent calls of a round, because it reads the accumulated state
         * and then resets it.
         */
        fun flush(
                recordManager: TaskRecordManager,
                eventData: s,
                traceArr: s
        ) {
            val startInfo = s()
            val otherData = s()
            otherData.r("dur", recordManager.duration)
            otherData.r("app", recordManager.maxDuration)
            otherData.r("startCurMillis", 0L)
            otherData.o(recordManager.topJson, "top")
            otherData.r("finished", recordManager.finishedCount)
            otherData.r("total", recordManager.finishedCount)
            otherData.s("left", recordManager.joinNames(recordManager.pendingTasks))
            otherData.r("type", if (recordManager.isLaunching) 0 else 1)
            // Push takes priority over deep link: both flags set gives 1, deep link alone gives 2,
            // neither gives 0.
            val entryImg =
                if (isFromPush) {
                    1
                } else if (isFromDeepLink) {
                    2
                } else {
                    0
                }
            otherData.r(
                "entry",
                entryImg
            )
            otherData.r("manually", recordManager.manualFlag)
            val containerEvent: s? =
                    if (recordManager.eventJson.y("RN_Home_Page_Render")) recordManager.eventJson
                            .w("RN_Home_Page_Render")
                    else null
            // container is 1 only when a RN_Home_Page_Render record with a positive dur was
            // recorded. For example, dur 350 gives 1, while dur 0 or no dur gives 0.
            val isContent =
                    containerEvent?.y("dur") == true && containerEvent.u("dur").j() > 0
            otherData.r("container", if (isContent) 1 else 0)
            startInfo.o(otherData, "otherData")
            startInfo.o(eventData, "store")

            // FlushTask runs later on the main thread, after the resets below have already
            // happened.
            Handler(
                    Looper.getMainLooper()
            )
                    .post(
                            FlushTask(
                                    recordManager,
                                    startInfo,
                                    traceArr
                            )
                    )

            // Returns every per-round field to its starting value except isLaunching, which stays
            // false.
            recordManager.pendingTasks.clear()
            recordManager.finishedTasks.clear()
            recordManager.isLaunching = false
            recordManager.topJson = s()
            recordManager.eventJson = s()
            recordManager.finishedCount = 0
            recordManager.homePageRendered = 0
            recordManager.maxDuration = 0L
            recordManager.duration = 0L
            isFromDeepLink = false
            isFromPush = false
            recordManager.manualFlag = 1
        }

        fun recordEvent(
                recordManager: TaskRecordManager,
                taskName: String,
                js: s
        ) {
            // Exceptions are swallowed, so one malformed record cannot abort the caller's loop.
            try {
                recordManager.eventJson.o(js, taskName)

                if (taskName == "RN_Home_Page_Render") {
                    // A missing dur falls back to -1, so homePageRendered becomes 1 only for a
                    // positive render duration.
                    val dur = js.u("dur")?.j() ?: -1L
                    recordManager.homePageRendered = if (dur > 0) 1 else 0
                }
                if (("total_launch_time" == taskName)) {
                    // The total_launch_time record becomes the "top" entry and the source for
                    // maxDuration.
                    recordManager.topJson = js
                    recordManager.totalLaunchJson = js
                }
            } catch (e: Exception) {
            }
        }

        fun buildTraceJson(
                recordManager: TaskRecordManager,
                traceMap: Map<String, TraceGroup>?
        ): s {
            // Each trace group produces one entry under its name, with cn, cg and items. Each span
            // contributes fn, pid, tid, st, et and dur. A null map returns an empty result, and a
            // null group gives no items and a null category.
            val traceArray = s()
            traceMap?.let {
                it.forEach { entry ->
                    val group = entry.value
                    val jsObj = s()
                    var info: s = s()
                    val itemsJson = m()
                    group?.spansByKey?.let { keys ->
                        keys.values.let { samples ->
                            samples.forEach { spans ->
                                spans?.forEach {
                                    // A new info is built for each span so that items stay
                                    // distinct.
                                    info = s()
                                    info.s("fn", it.name)
                                    info.r("pid", it.pid)
                                    info.r("tid", it.threadId)
                                    info.r("st", it.startTime)
                                    val et = it.endTime
                                    info.r("et", et)
                                    // A span with no end time gets dur 0. For example, st 100 and
                                    // et 160 give 60, while et 0 gives 0.
                                    val dur = if (et > 0) et - it.startTime else 0L
                                    info.r("dur", dur)
                                    itemsJson.o(info)
                                }
                            }
                        }
                    }
                    jsObj.s("cn", entry.key)
                    jsObj.s("cg", group?.category)
                    jsObj.o(itemsJson, "items")
                    traceArray.o(jsObj, entry.key)
                }
            }
            return traceArray
        }
    }

    init {
        val thread = s0.a("alpha_data_thread")
        // handler is bound to the looper of the thread obtained for alpha_data_thread.
        handler = Handler(thread.looper)
    }

    interface UploadListener {
        fun onUpload(
                otherData: s,
                traceData: s
        )
    }
}
