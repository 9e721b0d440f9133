/*
 * Turns slow or timed-out valve waits into timing entries on LaunchTiming's monitor. A wait is
 * dropped unless it timed out or reached a per-thread threshold, which is 50 ms on the main thread
 * and 200 ms elsewhere. Each reported span is named from the valve's package or name, the thread
 * type, Slow or Timeout, and a sequence number shared by all callers.
 */
package com.dalveren.app.application.launch.framework

import android.os.Looper
import com.dalveren.app.application.launch.LaunchTiming
import java.util.concurrent.atomic.AtomicInteger

/**
 * Reports trace spans for valves that block the caller thread for too long.
 * Only reports spans exceeding threshold OR timed out (timeouts always reported).
 */
internal object ValveSlowTraceReporter {

    /**
     * Callers on different threads share this counter, so it is atomic, and each reported span
     * gets its own number.
     */
    private val sequence = AtomicInteger(0)

    fun reportSlowValve(
        record: ValveRecord,
        waitStart: Long,
        waitedMs: Long,
        timedOut: Boolean,
    ) {
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        val threshold = if (isMain) 50L else 200L
        // For example, a 120 ms wait is reported on the main thread but dropped on a worker
        // thread.
        if (!timedOut && waitedMs < threshold) return

        val threadType = if (isMain) "Main" else "Worker"
        val failureType = if (timedOut) "Timeout" else "Slow"
        val seq = sequence.incrementAndGet()

        // Takes the part of className before the last dot. A className with no dot is kept whole,
        // and only a blank result falls back to the valve's name.
        val pkg = record.className.substringBeforeLast('.').takeIf { it.isNotBlank() }
            ?: record.valveDesc.name

        val spanName = ValveNameFormatter.format(
            StringBuilder()
                .append("Framework")
                .append('_')
                .append("EnsureValveWait")
                .append('_')
                .append(pkg.replace('$', '_').replace('.', '_').replace('-', '_').replace(' ', '_'))
                .append('_')
                .append(threadType)
                .append('_'),
            failureType,
            '_',
            seq,
        )

        val timingMonitor = LaunchTiming.timingMonitor
        if (isMain) {
            // The entry starts at waitStart, lasts waitedMs, and is tagged main or async according
            // to the thread that waited.
            timingMonitor.record(waitStart, waitedMs, 0L, spanName, "main")
        } else {
            timingMonitor.record(waitStart, waitedMs, 0L, spanName, "async")
        }
    }
}
