/*
 * Samples per-thread CPU usage for the current process, links each native thread id to its Java
 * Thread and stack trace, and reports the busiest threads as nonfatal exceptions and as one
 * tracking event. collect uses one of two sampling paths: a single `top` snapshot, or two reads of
 * all thread infos with a sleep between them so per-thread increments can be computed. Both paths
 * feed attachStackTraces, which fills a map from each ThreadInfo to its ThreadInfoPair; that map
 * is sorted once and cut into three lists, each with its own config threshold and count.
 * mLastThreadInfos holds the first sample between the two reads and is set back to null only on
 * the success path. The native library is loaded in init, before getTidsFromThreads can run.
 */
package com.dalveren.videoperf.thermal

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.os.Trace
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.sdk.SdkCore
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sz.bizcommon.BizContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

object SszThermalCollector {

    /**
     * Outcome of collect: fail when no native tids or no first sample could be read, skip when
     * process CPU usage is under the threshold, success after reporting.
     */
    enum class CollectResult {
        success,
        fail,
        skip,
    }

    /**
     * First sample of all thread infos, keyed by tid; it is written by the non-top path and read
     * again after the sleep to compute per-thread increments.
     */
    @JvmField
    var mLastThreadInfos: HashMap<Int, SszThermalUtil.ThreadInfo>? = null

    /**
     * Samples per-thread CPU usage, attaches Java stack traces to the busiest threads
     * and reports them as nonfatals and as a tracking event.
     */
    @Suppress("LongMethod")
    fun collect(
        startMonitorTimeStamp: Long,
        curBatteryTemp: Double,
        historyInfos: List<SszThermalMonitor.HistoryInfo>,
        categories: List<String>,
        processIncInfo: SszThermalUtil.ThreadInfo,
        pageId: String,
    ): CollectResult {
        // Async section 999 is ended under the same Q check before each early return, or once
        // sampling is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.beginAsyncSection("thermalCollecting", 999)
        }
        // A null value marks a tid with no matching Java thread. Such entries still reach the
        // tracker list, but the stack and nonfatal reports skip them.
        val nativeTidThreadStackMaps: MutableMap<SszThermalUtil.ThreadInfo, ThreadInfoPair?> = mutableMapOf()
        // The top path needs both the config flag and API 26 or higher; otherwise the two-sample
        // path runs.
        if (SszThermalConfig.get().useTopCmd && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // get thread stack map
            val threads: MutableMap<Int, ThreadInfoPair> = getThreadStackTraces()
            // The map is empty when the native tid lookup returned null, and the run then fails
            // with errMsg set on processIncInfo.
            if (threads.isEmpty()) {
                processIncInfo.errMsg = "getAllThreadTids failed"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Trace.endAsyncSection("thermalCollecting", 999)
                }
                return CollectResult.fail
            }
            // top gives per-thread %CPU for its own interval, so this path needs no second sample
            // and no increment.
            val topThreads: HashMap<Int, SszThermalUtil.ThreadInfo> = readTopThreadInfo()
            for (currentThread in topThreads.values) {
                attachStackTraces(currentThread, threads, nativeTidThreadStackMaps)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.endAsyncSection("thermalCollecting", 999)
            }
        } else {
            // The first read's cost is taken out of collectDuration so the gap between samples
            // stays near collectDuration. For example, 1000 ms with a 150 ms read sleeps 850 ms,
            // and a read longer than 1000 ms gives no sleep.
            val startTime = SystemClock.uptimeMillis()
            Trace.beginSection("read:threadsInfo")
            try {
                mLastThreadInfos = SszThermalUtil.readAllThreadInfos()
            } finally {
                Trace.endSection()
            }
            if (mLastThreadInfos.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Trace.endAsyncSection("thermalCollecting", 999)
                }
                return CollectResult.fail
            }
            val timeCost = SystemClock.uptimeMillis() - startTime

            val delay = SszThermalConfig.get().collectDuration - timeCost
            if (delay > 0) {
                // Blocks the calling thread for the remaining delay.
                Thread.sleep(delay)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.endAsyncSection("thermalCollecting", 999)
            }

            val endInfo = SszThermalUtil.readProcessInfo()
            SszThermalUtil.calculateIncrement(endInfo, processIncInfo)
            endInfo.toString()

            // Usage under processCpuUsageThresholdPct ends the run as skip with nothing reported,
            // and mLastThreadInfos is left set.
            if (endInfo.cpuUsage < SszThermalConfig.get().processCpuUsageThresholdPct) {
                return CollectResult.skip
            }

            // read 2rd all thread cpu usage
            Trace.beginSection("readAllThreadInfo")
            // Threads that exited between the two reads are missing here and are skipped in the
            // loop below.
            val endThreadInfos = SszThermalUtil.readAllThreadInfos()
            Trace.endSection()

            // get thread stack map
            val threads: MutableMap<Int, ThreadInfoPair> = getThreadStackTraces()
            if (threads.isEmpty()) {
                processIncInfo.errMsg = "getAllThreadTids failed"
                return CollectResult.fail
            }
            // Only tids present in both samples are compared, and the increment is applied before
            // attaching, so sorting and the synthetic frame see the cpuUsage that
            // calculateIncrement leaves on currentThread.
            for (threadInfo in mLastThreadInfos!!.values) {
                val currentThread = endThreadInfos[threadInfo.tid] ?: continue
                SszThermalUtil.calculateIncrement(currentThread, threadInfo)
                attachStackTraces(currentThread, threads, nativeTidThreadStackMaps)
            }
        }
        // The comparator orders entries by ThreadInfo's own natural ordering, and the three
        // selections below share this one sorted list.
        val sortedThreadInfosDesc = nativeTidThreadStackMaps.entries.sortedWith(ThreadInfoComparator())
        // Maps each matched Thread to its stack trace, which still holds the synthetic frame, for
        // up to maxReportThreadCountStack threads.
        val topThreadInfos = sortedThreadInfosDesc
            .map { it.value?.let { Pair(it.thread, it.stackTrace) } }
            .filterNotNull().take(SszThermalConfig.get().maxReportThreadCountStack).toMap()

        // Threads with no Java match are kept here, filtered only by
        // threadCpuUsageThresholdTracker and capped by maxReportThreadCountTracker.
        val threadInfos = sortedThreadInfosDesc
            .filter { it.key.cpuUsage >= SszThermalConfig.get().threadCpuUsageThresholdTracker }
            .take(SszThermalConfig.get().maxReportThreadCountTracker)
            .map { it.key }.toList()

        // Null-valued entries count toward maxReportThreadCountNonfatal but are skipped in the
        // loop, so fewer nonfatals than the cap may be sent.
        val nonFatalsInfos = sortedThreadInfosDesc
            .filter { it.key.cpuUsage >= SszThermalConfig.get().threadCpuUsageThresholdNonfatal }
            .take(SszThermalConfig.get().maxReportThreadCountNonfatal)

        // One eventid is shared by all nonfatals and the tracking event of this run.
        val eventid = UUID.randomUUID().toString()
        Trace.beginSection("reportApmsNonfatals")
        // Only positive CPU usages go into the history string, while the temperatures are written
        // for every entry.
        val cpuUsageHistory = SszThermalMonitor.historyProcessInfos.keys
            .filter { it.cpuUsage > 0.0 }
            .joinToString(",") { it.cpuUsage.toString() }
        val tempHistory = SszThermalMonitor.historyProcessInfos.values
            .joinToString(",") { it.toString() }
        // A non-https pageId yields its second "/" segment, so "rn/home/detail" gives "home" and
        // "/home" also gives "home". For https the part before "?" is kept.
        val pageName = if (pageId.startsWith("https")) {
            pageId.split("?")[0]
        } else {
            pageId.split("/")[1]
        }
        // The ranges are closed and checked in order, so 43.0 falls into temp40-43 and 46.0 into
        // temp43-46. For example, 44.5 gives temp43-46, and anything under 40 gives temp40-.
        val tempScale: String = when {
            curBatteryTemp in 40.0..43.0 -> "temp40-43"
            curBatteryTemp in 43.0..46.0 -> "temp43-46"
            curBatteryTemp > 46.0 -> "temp46+"
            else -> "temp40-"
        }
        // One nonfatal is sent per selected thread, with a message built from thread name,
        // eventid, temperature bucket and page name.
        nonFatalsInfos.forEach {
            if (it.value == null) return@forEach
            val threadInfo = it
            val trackerThread = it.value!!.stackTrace
            val thread = it.value!!.thread
            val throwable =
                ThermalNonfatalException("${threadInfo.key.name}-$eventid-$tempScale-$pageName").apply {
                    // drop the synthetic first frame and the last frame
                    stackTrace = if (trackerThread.size > 1) {
                        // Removes the synthetic first frame added by attachStackTraces and the
                        // last frame. A size of 2 gives an empty array, and a size of 5 keeps
                        // indices 1 to 3.
                        trackerThread.copyOfRange(1, trackerThread.size - 1)
                    } else {
                        arrayOf()
                    }
                }

            // Each report gets its own mutable copy of the top-stack map.
            val stackTraces = topThreadInfos.toMutableMap()
            val data =
                mapOf(
                    Pair(
                        "pageId",
                        pageId,
                    ),
                    Pair(
                        "eventId",
                        eventid,
                    ),
                    Pair(
                        "threadName",
                        threadInfo.key.name,
                    ),
                    Pair(
                        "processCpuUsage",
                        processIncInfo.cpuUsage.toString(),
                    ),
                    Pair(
                        "threadCpuUsage",
                        threadInfo.key.cpuUsage.toString(),
                    ),
                    Pair(
                        "curBatteryTemp",
                        curBatteryTemp.toString(),
                    ),
                    Pair(
                        "monitorDuration",
                        "${SystemClock.uptimeMillis() - startMonitorTimeStamp}",
                    ),
                    Pair(
                        "processDuration",
                        "${System.currentTimeMillis() - SszThermalMonitor.processStartTime}",
                    ),
                    Pair(
                        "cpuUsagesPerMin",
                        cpuUsageHistory,
                    ),
                    Pair(
                        "tempPerMin",
                        tempHistory,
                    ),
                    Pair(
                        "uptime",
                        readUptime(),
                    ),
                )
            ThermalReporter.reportNonfatal(throwable, thread, stackTraces, data)
        }
        Trace.endSection()
        Trace.beginSection("reportThermalIssue")
        val jo = JsonObject()
        // The code reads each pair as total first and available second.
        val memoryInfo = SszThermalUtil.readMemory(BizContext.getContext())
        val stroageInfo = SszThermalUtil.readStorage()
        jo.addProperty("availableMemory", memoryInfo.second)
        jo.addProperty("totalMemory", memoryInfo.first)
        jo.addProperty("availableStorage", stroageInfo.second)
        jo.addProperty("totalStorage", stroageInfo.first)
        jo.addProperty("pageId", pageId)
        jo.addProperty("curBatteryTemp", curBatteryTemp)
        jo.addProperty("initialBatteryTemp", SszThermalMonitor.initialBatteryTemp)
        // currentThermalStatus needs API 29, so older devices send no curThermalStatus key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val pm = BizContext.getContext()
                .getSystemService(Context.POWER_SERVICE) as PowerManager
            jo.addProperty("curThermalStatus", pm.currentThermalStatus)
        }
        jo.addProperty("initialThermalStatus", SszThermalMonitor.initialThermalStatus)
        jo.addProperty("startMonitorTimeStamp", startMonitorTimeStamp)
        jo.addProperty("curTimeStamp", System.currentTimeMillis())
        // Nested values are serialized to JSON strings, so they arrive as string properties rather
        // than as nested objects.
        jo.addProperty("historyInfos", JsonUtils.toJson(historyInfos))
        jo.addProperty("processInfo", JsonUtils.toJson(processIncInfo))
        jo.addProperty("historyProcessInfos", JsonUtils.toJson(SszThermalMonitor.historyProcessInfos))
        jo.addProperty("threadInfos", JsonUtils.toJson(threadInfos))
        jo.addProperty("cpuUsage", processIncInfo.cpuUsage)
        jo.addProperty("processDuration", System.currentTimeMillis() - SszThermalMonitor.processStartTime)
        jo.addProperty("categories", JsonUtils.toJson(categories))
        jo.addProperty("eventid", eventid)

        val eventInfo = TrackingEvent.TrackingInfo.Builder()
            .operation("performance")
            .targetType("thermal_issue")
            .data(jo)
            .build()

        val event = TrackingEvent.Builder()
            .info(eventInfo)
            .type("v3")
            .source("android")
            .timestamp(System.currentTimeMillis())
            .build()
        // If modules or apptracker is null, the event is dropped and the run still returns
        // success.
        SdkCore.modules?.apptracker?.logTrackingEvent(event)
        jo.toString()
        Trace.endSection()
        // Clears the first sample so the next run starts from a fresh read.
        mLastThreadInfos = null

        return CollectResult.success
    }

    @Suppress("SwallowedException")
    private fun readUptime(): String {
        val uptime: String = try {
            val process = Runtime.getRuntime().exec("uptime")
            try {
                process.inputStream.bufferedReader().use { it.readLine() }
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            ""
        }
        return uptime
    }

    /**
     * Runs one top iteration in thread mode with TID and %CPU columns. Each trimmed line is
     * matched against topThreadPattern, using group 1 as the tid and group 2 as the usage. Lines
     * that don't match, such as headers, are ignored, and a repeated tid overwrites the earlier
     * entry.
     */
    private fun readTopThreadInfo(): HashMap<Int, SszThermalUtil.ThreadInfo> {
        val topThreadInfos = HashMap<Int, SszThermalUtil.ThreadInfo>()
        Trace.beginSection("readTopThreadInfo")
        var process: Process? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec("top -H -n 1 -o TID,%CPU")
            isr = InputStreamReader(process.inputStream)
            br = BufferedReader(isr)

            var str = ""
            // str is assigned only for non-null lines, and the loop stops at end of stream.
            while (br.readLine().also { if (it != null) str = it } != null) {
                str = str.trim { it <= ' ' }
                if (!TextUtils.isEmpty(str)) {
                    val matcher = SszThermalUtil.topThreadPattern().matcher(str)
                    if (matcher.find()) {
                        val tid = matcher.group(1)?.let { Integer.parseInt(it) }
                        val cpuUsage =
                            matcher.group(2)?.let { java.lang.Double.parseDouble(it) }
                        if (tid != null && cpuUsage != null) {
                            topThreadInfos[tid] =
                                SszThermalUtil.createThreadInfo(tid, cpuUsage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // keep whatever was read before the failure
        } finally {
            // The readers are closed and the process destroyed whether or not parsing failed.
            isr?.close()
            br?.close()
            process?.destroy()
        }
        Trace.endSection()
        return topThreadInfos
    }

    /**
     * Implemented in the videoperf native library. The caller takes entry i of the result as the
     * native tid of threads[i].
     */
    private external fun getTidsFromThreads(threads: Array<Thread>, version: Int): IntArray?

    @Suppress("MemberVisibilityCanBePrivate")
    fun getThreadStackTraces(): MutableMap<Int, ThreadInfoPair> {
        Trace.beginSection("getAllStackTraces")
        val stackTraces: Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()
        Trace.endSection()
        Trace.beginSection("getTidsFromThreads")
        // The same unchanged map is iterated again below, so indexes in tids line up with its
        // entries.
        val allThreads = stackTraces.keys.toTypedArray()
        val tids = SszThermalCollector.getTidsFromThreads(allThreads, Build.VERSION.SDK_INT)
        Trace.endSection()

        val threads: MutableMap<Int, ThreadInfoPair> = mutableMapOf()
        // Null tids leave the map empty, which collect treats as failure.
        if (tids != null) {
            for ((index, entry) in stackTraces.entries.withIndex()) {
                val tid = tids[index]
                threads[tid] = ThreadInfoPair(tid, entry.key, entry.value)
            }
        }
        return threads
    }

    /**
     * stackTrace is mutable because attachStackTraces replaces it with a copy that has an extra
     * first frame.
     */
    data class ThreadInfoPair(
        val nativeTid: Int,
        val thread: Thread,
        var stackTrace: Array<StackTraceElement>
    )

    fun attachStackTraces(
        currentThread: SszThermalUtil.ThreadInfo,
        tidThreadMap: Map<Int, ThreadInfoPair>,
        reportThreads: MutableMap<SszThermalUtil.ThreadInfo, ThreadInfoPair?>
    ) {
        /**
         * A tid with no Java thread gets errMsg "NotFoundThread" and is stored with a null value.
         */
        val javaThreadPair: ThreadInfoPair? = tidThreadMap[currentThread.tid]
        if (null == javaThreadPair) {
            currentThread.errMsg = "NotFoundThread"
        } else {
            currentThread.name = javaThreadPair.thread.name
            // prepend a synthetic frame carrying the thread name and its cpu usage
            javaThreadPair.stackTrace =
                arrayOf(
                    StackTraceElement(
                        "",
                        javaThreadPair.thread.name + "-" + currentThread.cpuUsage,
                        "",
                        0,
                    ),
                    *javaThreadPair.stackTrace,
                )
        }
        reportThreads[currentThread] = javaThreadPair
    }

    /**
     * Both arguments are cast to map entries with ThreadInfo keys and compared through
     * compareValues, so any other input throws ClassCastException.
     */
    class ThreadInfoComparator : Comparator<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun compare(a: Any?, b: Any?): Int =
            compareValues((a as MutableMap.MutableEntry<*, *>).key as SszThermalUtil.ThreadInfo, (b as MutableMap.MutableEntry<*, *>).key as SszThermalUtil.ThreadInfo)
    }

    init {
        // Loads the native library on first access to the object, which getTidsFromThreads needs.
        // A load failure makes initialization of the object throw.
        System.loadLibrary("videoperf")
    }
}
