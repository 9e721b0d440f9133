/*
 * Captures one thread's stack for CPU sampling. A thread with a Java Thread in the map gets a Java
 * trace, taken through FastStack when enabled and otherwise from Thread.stackTrace. That trace is
 * replaced by a native unwind when it is empty or when a running thread sits in a native method
 * and the options allow it. A thread with no Java entry gets a native unwind only when native
 * stacks are enabled. FastStack initialisation and the suspend-timeout fix each run once, on first
 * use.
 */
package com.dalveren.luban.cpu.stacktrace

import android.os.SystemClock

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.stacktrace.StackTraceConverter
import com.dalveren.luban.cpu.CpuNativeImpl
import com.dalveren.luban.cpu.core.CpuStackOptions
import com.dalveren.luban.faststack.FastStack

object StackTraceCollector {

    /**
     * Collect the stacktrace for the specified thread.
     *
     * @param nativeTid native thread id
     * @param state thread state
     * @param options config options
     * @param threadMap Java threads keyed by native thread id
     */
    fun collectStackTrace(
        nativeTid: Int,
        state: Char,
        options: CpuStackOptions,
        threadMap: Map<Int, ThreadInfoPair>?
    ): StackTraceInfo {
        // Starts with cost 0, every flag false and an empty trace; the no-native-stack path
        // returns it unchanged.
        val stackTraceInfo = StackTraceInfo(nativeTid, 0, false, false, false, emptyList())
        // A null map or an absent tid leaves no Java thread, so the thread is treated as
        // native-only.
        val pair = threadMap?.get(nativeTid)
        return if (pair != null) {
            stackTraceInfo.isJava = true
            // The measured cost includes any one-time FastStack or suspend-fix initialisation done
            // below.
            val start = SystemClock.uptimeMillis()

            var stackTrace: Array<StackTraceElement>? = null
            if (options.faststackJava) {
                stackTraceInfo.isFastStack = true
                val thread = pair.thread
                val fastJavaStack = FastStack
                // Initialisation is attempted once; the flag is set whatever the result, which is
                // only logged.
                if (!FastStackInitState.initialized) {
                    val initResult =
                        FastStack.initIfNeed(AppContext.context!!)
                    if (LLog.isLoggable) {
                        LLog.d("cpu-monitor", "fast stack init result:$initResult")
                    }
                    FastStackInitState.initialized = true
                }
                val artThreadId =
                    CpuNativeImpl.getArtThreadId(pair.thread, false)
                val array =
                    fastJavaStack.fastJavaStacktrace3(thread, artThreadId)
                val stack = mutableListOf<String>()
                // The dumped frames are plain strings; each becomes a StackTraceElement with an
                // empty class name, the text as method name, no file and line -1.
                fastJavaStack.dumpMethod(
                    false,
                    array,
                    stack
                )
                stackTrace = stack.map {
                    StackTraceElement("", it, null, -1)
                }.toTypedArray()
            }

            // Runs when fast capture is off or produced no frames; isFastStack is reset so the
            // result reports the standard path.
            if (stackTrace.isNullOrEmpty()) {
                stackTraceInfo.isFastStack = false

                if (options.fixStackTraceTimeout) {
                    // fix thread suspend timeout, init once
                    if (!ThreadSuspendTimeoutFixer.fixed.get()) {
                        synchronized(ThreadSuspendTimeoutFixer) {
                            if (!ThreadSuspendTimeoutFixer.fixed.get()) {
                                ThreadSuspendTimeoutFixer.result =
                                    CpuNativeImpl.fixThreadSuspendTimeout()
                                if (LLog.isLoggable) {
                                    LLog.d(
                                        "cpu-monitor",
                                        "fixThreadSuspendTimeout init, result: ${ThreadSuspendTimeoutFixer.result}"
                                    )
                                }
                                ThreadSuspendTimeoutFixer.fixed.set(true)
                            }
                        }
                    }
                }

                stackTrace = pair.thread.stackTrace
            }

            // Falls back to native when the Java capture came back empty and native fallback is
            // enabled.
            val crash = options.needNativeStacktrace && options.fallbackNativeStackTrace && stackTrace.isNullOrEmpty()
            // Also falls back for a running thread ('R') whose top Java frame is a native method,
            // because the Java trace stops at the JNI boundary.
            val covered = options.needNativeStacktrace && options.fallbackNativeStackTraceCrossJni && state == 'R' && !stackTrace.isNullOrEmpty() && (stackTrace.firstOrNull()?.isNativeMethod == true)
            // The result is relabelled as a native fallback, so isJava and isFastStack are both
            // cleared.
            if (crash || covered) {
                stackTraceInfo.isJava = false
                stackTraceInfo.isFastStack = false
                stackTraceInfo.isFallbackNativeStack = true

                val result = CpuNativeImpl.getStackTraceByTid(nativeTid)
                // A null native result becomes an empty trace rather than null.
                stackTraceInfo.stackTrace = result ?: emptyList()
            } else {
                stackTraceInfo.stackTrace = StackTraceConverter.convert(stackTrace ?: arrayOf())
            }

            val cost = SystemClock.uptimeMillis() - start
            if (LLog.isLoggable) {
                LLog.d("cpu-monitor", "tid:$nativeTid, getStackTraceForJava, isFast:${stackTraceInfo.isFastStack}, cost:${cost} ms")
            }
            stackTraceInfo.cost = cost
            stackTraceInfo
        } else {
            // Without native stacks enabled, a non-Java thread gets the empty initial info with
            // cost 0.
            if (!options.needNativeStacktrace) {
                if (LLog.isLoggable) {
                    LLog.d("cpu-monitor", "tid:$nativeTid, getStackTraceForNative, needNativeStacktrace:${options.needNativeStacktrace}")
                }
                return stackTraceInfo
            }
            val start = SystemClock.uptimeMillis()
            val result = CpuNativeImpl.getStackTraceByTid(nativeTid)
            stackTraceInfo.stackTrace = result ?: emptyList()

            val cost = SystemClock.uptimeMillis() - start
            stackTraceInfo.cost = cost
            if (LLog.isLoggable) {
                LLog.d(
                    "cpu-monitor",
                    "tid:$nativeTid, getStackTraceForNative, isFast:${stackTraceInfo.isFastStack}, cost:${cost} ms"
                )
            }
            stackTraceInfo
        }
    }

    data class ThreadInfoPair(
        val nativeTid: Int,
        val thread: Thread,
        val stackTrace: Array<StackTraceElement>?
    )

    data class StackTraceInfo(
        val nativeTid: Int,
        var cost: Long,
        var isJava: Boolean,
        var isFastStack: Boolean,
        var isFallbackNativeStack: Boolean,
        var stackTrace: List<PortalInfo.StacktraceElement>
    )
}
