/*
 * Records method entry and exit events into BlockTraceRecorder and watches each dispatch window
 * for blocking. Once start() moves status to STATUS_STARTED, i and o write events only on the
 * thread whose id equals l.b(), and a 5 ms loop keeps sCurrentDiffTime current. dispatchStart
 * resumes that loop, puts a marker TraceNode into the recorder's index-sorted list and posts
 * blockHandleTask after a threshold. dispatchEnd pauses the loop, ends the node and drops the
 * pending post, so the task runs only when a dispatch outlasts the threshold.
 */
package com.dalveren.luban.module.block

import android.app.Activity
import android.os.HandlerThread
import android.os.SystemClock

import androidx.appcompat.l

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CCMSEntry
import com.dalveren.luban.common.utils.context.ApplicationContext
import com.dalveren.luban.common.utils.cpu.CpuMonitor
import com.dalveren.luban.module.block.business.BlockHandleTask
import com.dalveren.luban.module.block.business.BlockTraceRecorder
import com.dalveren.luban.module.block.business.model.TraceNode
import com.dalveren.luban.threads.ImmediateTask
import com.dalveren.luban.threads.LuBanHandler
import com.dalveren.luban.threads.LuBanThreadUtils
import com.dalveren.luban.threads.LuBanThreads
import com.dalveren.luban.threads.RepeatableTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuBanMethodBeat {

    enum class STATUS {
        STATUS_DEFAULT,
        STATUS_STARTED
    }

    companion object {

        private const val TAG = "BLOCK_LuBanMethodBeat"
        var isTraceByteCode = false
        /**
         * Index for the next trace event, shared by i and o; dispatchStart uses sTraceIndex - 1,
         * the index of the last event written.
         */
        var sTraceIndex = 0
        private var assertIn = false
        private var updateDiffTimeJob: Job? = null
        @Volatile
        var sCurrentDiffTime = SystemClock.uptimeMillis()
        val sInitialTime = sCurrentDiffTime
        private val updateTimeLock = Object()
        private val statusLock = Object()
        private val blockHandleTask by lazy {
            BlockHandleTask()
        }
        /**
         * The handler thread is created and started on first use, so nothing runs until the first
         * dispatch.
         */
        private val blockHandler by lazy {
            val handlerThread = HandlerThread("blockHandleTask")
            handlerThread.start()
            LuBanHandler(handlerThread.looper)
        }

        @Volatile
        private var isPauseUpdateTime = false

        @Volatile
        var status = STATUS.STATUS_DEFAULT

        var sLastIndex = -1

        /**
         * Runs at once and then every 5 ms without end; while paused or not started, run parks on
         * updateTimeLock instead of returning.
         */
        private val updateDiffTimeRunnable = object : RepeatableTask, ImmediateTask {
            override fun shouldRepeat(): Boolean = true

            override fun runImmediately(): Boolean = true

            override fun nextInterval(): Long {
                return 5L
            }

            override suspend fun run() {
                if (!isPauseUpdateTime && status != STATUS.STATUS_DEFAULT) {
                    sCurrentDiffTime = SystemClock.uptimeMillis() - sInitialTime
                } else {
                    // blocks until dispatchStart resumes the time updates
                    synchronized(updateTimeLock) {
                        // The check is repeated under the lock so that a resume made by
                        // dispatchStart just before this point does not leave the loop waiting.
                        if (isPauseUpdateTime || status == STATUS.STATUS_DEFAULT) {
                            updateTimeLock.wait()
                        }
                    }
                }
            }
        }

        /**
         * Sets the time at once so readers see a current value before the loop's first pass; the
         * job check keeps repeated calls from launching a second loop.
         */
        private fun executeUpdateDiffTimeRunnable() {
            sCurrentDiffTime = SystemClock.uptimeMillis() - sInitialTime
            if (updateDiffTimeJob?.isActive != true) {
                updateDiffTimeJob = GlobalScope.launch(LuBanThreads.dispatcher) {
                    LuBanThreadUtils.runRepeatable(updateDiffTimeRunnable)
                }
            }
        }

        @JvmStatic
        fun at(activity: Activity, focus: Boolean) {
            val activityName = activity.javaClass.name
            LLog.i(TAG, "activityName->$activityName, focus->$focus")
        }

        /**
         * Pausing comes first, then the node is ended, then every pending post is dropped,
         * including a blockHandleTask not yet run.
         */
        fun dispatchEnd() {
            isPauseUpdateTime = true
            blockHandleTask.node?.end()
            blockHandler.removeCallbacksAndMessages(null)
        }

        fun dispatchStart() {
            // Refreshes the time before unpausing so the new dispatch does not start with a stale
            // value.
            sCurrentDiffTime = SystemClock.uptimeMillis() - sInitialTime
            isPauseUpdateTime = false
            synchronized(updateTimeLock) {
                updateTimeLock.notify()
            }
            // With a non-empty list the marker is inserted before the first node whose index is
            // not smaller; e.g. indices 3, 5, 9 and a new index 5 give 3, 5(new), 5, 9.
            val parent = BlockTraceRecorder.head
            val node = if (null != parent) {
                TraceNode(sTraceIndex - 1).apply {
                    name = "LuBan#dispatchStart"
                    // insert before the first node whose index is not smaller, keeping the list sorted
                    var prev: TraceNode? = null
                    var cur: TraceNode? = BlockTraceRecorder.head
                    while (true) {
                        if (cur == null) {
                            prev?.next = this
                            break
                        }
                        if (index <= cur.index) {
                            if (prev == null) {
                                val oldHead = BlockTraceRecorder.head
                                BlockTraceRecorder.head = this
                                next = oldHead
                            } else {
                                val oldNext = prev.next
                                prev.next = this
                                next = oldNext
                            }
                            break
                        }
                        prev = cur
                        cur = cur.next
                    }
                }
            } else {
                // With an empty list the marker becomes the head.
                TraceNode(sTraceIndex - 1).apply {
                    BlockTraceRecorder.head = this
                    name = "LuBan#dispatchStart"
                }
            }
            blockHandleTask.node = node

            // The delay is the configured blockThreshold, or 1000 ms when the config or its value
            // is null.
            blockHandler.postDelayed(
                blockHandleTask,
                CCMSEntry.BLOCK_BLUR_EXTENSION.getConfig()?.blockThreshold() ?: 1000L,
            )

            // Logs an entry event for this dispatch with 1048574, the largest id that i accepts.
            i(1048574)
        }

        @JvmStatic
        fun enableTraceByteCode() {
            LLog.i(TAG, "traceByteCode success!!!")
            isTraceByteCode = true
        }

        @JvmStatic
        fun i(methodId: Int) {
            // Ids above 1048574 are ignored, as are all calls made before start().
            if (methodId > 1048574) {
                return
            }

            if (status == STATUS.STATUS_DEFAULT) {
                return
            }

            val threadId = Thread.currentThread().id
            // Events are recorded only on the thread whose id matches l.b().
            if (threadId == l.b()) {
                // A re-entrant call throws in debug builds and is only logged otherwise, writing
                // nothing.
                if (assertIn) {
                    val ie = IllegalStateException("ERROR!!! AppMethodBeat.i Recursive calls!!!")
                    if (ApplicationContext.appIsInDebug) {
                        throw ie
                    } else {
                        LLog.e("LuBanError", ie)
                    }
                    return
                }
                assertIn = true
                // the trace index wraps around
                if (sTraceIndex >= 1000000) {
                    sTraceIndex = 0
                }
                BlockTraceRecorder.write(methodId, sTraceIndex, true)
                sTraceIndex++
                assertIn = false
            }
        }

        @JvmStatic
        fun o(methodId: Int) {
            if (methodId > 1048574) {
                return
            }

            if (status == STATUS.STATUS_DEFAULT) {
                return
            }

            val threadId = Thread.currentThread().id
            if (threadId == l.b()) {
                if (sTraceIndex >= 1000000) {
                    sTraceIndex = 0
                }
                BlockTraceRecorder.write(methodId, sTraceIndex, false)
                sTraceIndex++
            }
        }

        fun start() {
            // Double-checked under statusLock, so concurrent callers switch status and launch the
            // loops only once.
            if (status == STATUS.STATUS_DEFAULT) {
                synchronized(statusLock) {
                    if (status == STATUS.STATUS_DEFAULT) {
                        status = STATUS.STATUS_STARTED
                        executeUpdateDiffTimeRunnable()
                        // The CPU monitor is launched only when no active job exists.
                        if (CpuMonitor.cpuMonitorJob?.isActive != true) {
                            CpuMonitor.cpuMonitorJob = GlobalScope.launch(LuBanThreads.dispatcher) {
                                CpuMonitor.monitorCpu()
                            }
                        }
                    }
                }
            }
        }
    }
}
