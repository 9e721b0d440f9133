/*
 * Runs when a window of high-CPU snapshots is reported. On the APM thread pool it builds a power
 * record from the sliding-window length and sample interval, fills it with statistics from the
 * snapshots, and can also write all thread traces to a timestamped file in the cache's temp
 * directory. It then hands the record and the trace path to the uploader under the cpu scene.
 * Every throwable in that chain is caught inside the coroutine, so a failure drops only this one
 * report.
 */
package com.dalveren.luban.module.power.business.monitor

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.cpu.data.CpuSnapshot
import com.dalveren.luban.module.power.data.PowerConsumptionInfo
import com.dalveren.luban.module.power.upload.LogUploader
import com.dalveren.luban.module.power.upload.PowerFileCache
import com.dalveren.luban.module.power.upload.UploadScene
import com.dalveren.luban.module.power.business.monitor.util.PowerMonitorStats
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.ApmThreadPool
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

/**
 * Callback that builds a PowerConsumptionInfo from the snapshots, optionally dumps
 * all thread traces, then dispatches to LogUploader.
 */
internal class AllSnapshotCallback :
    (List<CpuSnapshot>, CcmsApmConfig.PowerMonitor.CpuMonitor) -> Unit {
    override fun invoke(
        snapshots: List<CpuSnapshot>,
        cpuMonitor: CcmsApmConfig.PowerMonitor.CpuMonitor,
    ) {
        // The work moves to a coroutine, so invoke returns at once and the caller's thread is not
        // held by stat filling, trace dumping or uploading.
        AppDispatchers.launch(ApmThreadPool.dispatcher) {
            try {
                val powerInfo =
                    PowerConsumptionInfo().apply {
                        duration = cpuMonitor.slidingWindowMs
                        sampleInterval = cpuMonitor.sampleIntervalMs
                    }
                // The device-stat flag and the history limit come from the same monitor config
                // that set the window, so the record and its stats follow one configuration.
                PowerMonitorStats.fill(
                    powerInfo,
                    snapshots,
                    cpuMonitor.enableDeviceStatMonitor,
                    cpuMonitor.maxDurationForHistory,
                )
                val trace =
                    if (cpuMonitor.dumpAllThreadTrace) {
                        AppContext.context!!
                        var path = ""
                        try {
                            // The name carries the current epoch milliseconds, so each dump gets
                            // its own file unless two dumps land in the same millisecond.
                            path =
                                File(
                                    PowerFileCache.instance.tmpDir.path,
                                    "anr_trace_${Date().time}.txt",
                                ).absolutePath
                        } catch (ignored: Exception) {
                            // keep the empty path
                        }
                        // The dump runs even if building the path threw; in that case it gets the
                        // path value set before the try.
                        CpuMonitor.dumpTrace(path)
                        path
                    } else {
                        ""
                    }
                // The trace argument is the value of the if-expression above, so it is the dump
                // path only when dumpAllThreadTrace is set.
                LogUploader.instance.generateAndUploadReport(
                    UploadScene.cpu,
                    "",
                    powerInfo,
                    trace,
                )
            } catch (e: Throwable) {
                // 捕获所有异常
                e.message
            }
        }
    }
}
