/*
 * Runs on the record manager's handler thread and turns every collected TaskInfo into a timing
 * record for TaskRecordManager, then flushes the round together with its trace spans. For each
 * task it picks start and end times from the same clock family that AlphaManager.now uses. It then
 * builds the record (ph, name, wait, ts, dur, tid, pid, plus an arg block with the parent's args,
 * desc and dependency) and passes it to recordEvent. Afterwards it adds the task count, updates
 * maxDuration, builds trace data and calls flush. Any exception abandons the whole report.
 */
package com.dalveren.alpha.alphastart.task

import android.os.Looper
import android.os.Process
import android.os.SystemClock
import com.google.gson.s
import com.dalveren.alpha.alphastart.AlphaConfig
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.aspect.TaskInfo
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceGroup
import com.dalveren.monitor.trace.Tracer

class UploadDataTask(
        private val recordManager: TaskRecordManager,
        private val tasks: HashMap<String, TaskInfo>,
        private val traceMap: Map<String, TraceGroup>
) : Runnable {
    override fun run() {
        // Thread CPU time at entry, passed to CpuAsmEntry together with a label when the run ends.
        val threadStartMillis = SystemClock.currentThreadTimeMillis()
        // Tracer begin and end are emitted only on the main thread, and they are paired by this
        // same flag.
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            Tracer.begin("run", "com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1", "runnable")
        }
        var eventJs: s?
        // 任一步骤出错时放弃本次上报
        try {
            // 此处全量组织数据
            for ((_, info) in tasks) {
                val manager =
                        try {
                            // enabled is read from the shared instance for each task. It must
                            // match the mode in which the TaskInfo timestamps were taken.
                            AlphaManager.instance
                                    ?: AlphaManager(null, null, null).also {
                                        AlphaManager.instance = it
                                    }
                        } catch (e: Exception) {
                            AlphaManager(null, null, null)
                        }
                // When enabled, the launch timestamps are used (uptime or elapsed, following
                // AlphaConfig.useUptime). When disabled, the plain startTime and endTime are used,
                // mirroring AlphaManager.now.
                val startMillis: Long =
                        if (manager.enabled) {
                            if (AlphaConfig.useUptime) {
                                info.launchStartUptime
                            } else {
                                info.launchStartElapsed
                            }
                        } else {
                            info.startTime
                        }
                val endMillis: Long =
                        if (manager.enabled) {
                            if (AlphaConfig.useUptime) {
                                info.launchEndUptime
                            } else {
                                info.launchEndElapsed
                            }
                        } else {
                            info.endTime
                        }
                val name = info.name
                val threadId = info.threadId
                val parent = info.parent
                val dependencies = HashSet<String>()

                // A root task lists its own dependencyName. A child task inherits all of its
                // parent's dependencies instead.
                if (parent == null) {
                    dependencies.add(info.dependencyName)
                } else {
                    dependencies.addAll(parent.dependencies)
                }
                val desc = info.desc

                var args: HashMap<String, String>? = null
                val parentArgs = info.parent?.args
                if (parentArgs != null) {
                    try {
                        // The parent's args are copied into a new map for this record. If the copy
                        // fails, args stays null and the record gets no parent args.
                        args = HashMap<String, String>(parentArgs)
                    } catch (e: Exception) {
                        // 复制失败时不附带参数
                    }
                }

                // Values are scaled by 1000. For example, start 1200 and end 1450 give ts
                // 1,200,000 and dur 250,000. An end before the start gives dur -1.
                val start = startMillis * 1000
                var dur = (endMillis - startMillis) * 1000
                if (dur < 0) {
                    dur = -1
                }
                var wait = (startMillis - startMillis) * 1000
                if (wait < 0 || startMillis == -1L) {
                    wait = -1
                }
                eventJs = s()
                eventJs.s("ph", "X")
                eventJs.s("name", name)
                eventJs.r("wait", wait)
                eventJs.r("ts", start)
                eventJs.r("dur", dur)
                eventJs.r("tid", threadId)
                eventJs.r("pid", Process.myPid())
                val arg = s()
                eventJs.o(arg, "arg")
                args?.let {
                    for ((argKey, argValue) in it) {
                        arg.s(argKey, argValue)
                    }
                }
                arg.s("desc", desc)
                // Uses joinNames, so a single dependency "init" is written as "init, ".
                arg.s("dependency", recordManager.joinNames(dependencies))

                // recordEvent swallows its own errors, so one bad record does not stop the loop.
                TaskRecordManager.recordEvent(recordManager, name, eventJs)
            }
            // Counts every task in the map for this round, whether or not recordEvent stored it.
            recordManager.finishedCount += tasks.size
            // maxDuration keeps the largest total launch dur seen in this round.
            if (recordManager.totalLaunchJson.y("dur")) {
                recordManager.maxDuration =
                        Math.max(recordManager.maxDuration, recordManager.totalLaunchJson.u("dur").j())
            }

            var traceData: s = s()
            try {
                // A failure while building traces falls back to empty trace data, so flush still
                // runs.
                traceData = TaskRecordManager.buildTraceJson(recordManager, traceMap)
            } catch (_: Exception) {
            }
            // flush resets the record manager's state, so it must come after all recording above.
            TaskRecordManager.flush(recordManager, recordManager.eventJson, traceData)
        } catch (ignored: Exception) {
        }
        // Closes the main-thread trace section opened at the start, even when the report was
        // abandoned.
        if (isMainThread) {
            Tracer.end("run", "com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1", "runnable")
        }
        // Runs on every path, including after a swallowed exception.
        CpuAsmEntry.asmRunnableEntry(
                threadStartMillis,
                "java/lang/Object-com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1"
        )
    }
}
