/*
 * Holds the startup-tracing TaskExecutor and the clock used for task timestamps, and starts the
 * upload of collected task data. The constructor builds the executor from the optional thread pool
 * and upload listener. reportTask later reads that executor's recordManager, stores a scaled
 * duration on it, and posts an UploadDataTask to the manager's handler. A process-wide instance
 * lives in the companion and is created lazily when a clock reading is needed.
 */
package com.dalveren.alpha.alphastart

import android.app.Application
import android.os.SystemClock
import com.dalveren.alpha.alphastart.aspect.TaskInfo
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.alpha.alphastart.task.UploadDataTask
import com.dalveren.monitor.trace.TraceGroup
import java.util.concurrent.ExecutorService

/**
 * @param service 埋点的线程池,非必须输入
 * @param uploadListener 埋点数据的上传监听器,非必须输入
 */
class AlphaManager(
        service: ExecutorService?,
        uploadListener: TaskRecordManager.UploadListener?,
        application: Application?
) {
    /**
     * Assigned once in init. Its recordManager is the shared state that reportTask writes to.
     */
    val taskExecutor: TaskExecutor

    init {
        val maxPoolSize = Runtime.getRuntime().availableProcessors() - 1
        val corePoolSize =
                Math.min(maxPoolSize, 8)
                        .coerceAtLeast(4)
        val dependTasks = HashSet<String>()
        val tasks = HashMap<String, TaskInfo>()
        taskExecutor = TaskExecutor(poolService = service, uploadListener = uploadListener)
    }

    companion object {
        /**
         * Volatile so all threads see the instance once it is set. reportTask and UploadDataTask
         * create it when it is still null.
         */
        @Volatile var instance: AlphaManager? = null
    }

    var enabled = false

    /**
     * When enabled, returns a monotonic clock: uptimeMillis if AlphaConfig.useUptime, otherwise
     * elapsedRealtime. When not enabled, returns wall-clock time. Start and end readings are only
     * comparable if enabled and useUptime stay the same between them.
     */
    fun now(): Long {
        return if (enabled) {
            if (AlphaConfig.useUptime) {
                SystemClock.uptimeMillis()
            } else {
                SystemClock.elapsedRealtime()
            }
        } else {
            System.currentTimeMillis()
        }
    }

    fun reportTask(
            tasks: HashMap<String, TaskInfo>,
            traceMap: Map<String, TraceGroup>,
            traceStartMillis: Long
    ) {
        val mRecordManager =
                taskExecutor.recordManager
        // The value is in milliseconds times 1000. For example, now 5000 and traceStartMillis 3200
        // give 1,800,000. While launching, nothing is subtracted, so the stored value is the clock
        // reading itself scaled by 1000.
        val delayBeforeMs =
                if (mRecordManager.isLaunching) {
                    (((try {
                        // If building the shared instance throws, a throwaway instance is used
                        // only for this reading.
                        instance ?: AlphaManager(null, null, null).also { instance = it }
                    } catch (e: Exception) {
                        AlphaManager(null, null, null)
                    })
                                    .now() -
                            0L) * 1000)
                } else {
                    (((try {
                        instance ?: AlphaManager(null, null, null).also { instance = it }
                    } catch (e: Exception) {
                        AlphaManager(null, null, null)
                    })
                                    .now() -
                            traceStartMillis) * 1000)
                }
        mRecordManager.duration = delayBeforeMs
        val handler = mRecordManager.handler
        // Posting moves assembly and flushing onto the record manager's handler thread. If there
        // is no handler, nothing is uploaded.
        if (handler != null) {
            handler.post(
                    UploadDataTask(
                            recordManager = mRecordManager,
                            tasks = tasks,
                            traceMap = traceMap
                    )
            )
        }
    }
}
