/*
 * Runs one valve as a scheduled task within a pipeline phase. It instantiates and runs the valve's
 * Runnable, updates the valve's registry record, records phase timing and closes a LaunchTiming
 * span. When a registry record exists, the task runs the valve only while the record is PENDING
 * and demanded, and otherwise returns without doing work. Failures other than deferrals are
 * rethrown, wrapped with the valve and phase names, after the span and tracing have been closed.
 */
package com.dalveren.app.application.launch.framework

import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.application.launch.LaunchTiming
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.Tracer

internal class PipelineAsyncTask(
    private val valveDesc: ValveDesc,
    private val phase: PipelinePhase,
) : Runnable {

    override fun run() {
        // Thread CPU time at entry is passed to CpuAsmEntry on every exit path, and the main
        // thread also pairs each Tracer.begin with Tracer.end.
        val asmStartTime = SystemClock.currentThreadTimeMillis()
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            Tracer.begin("run", "com/dalveren/app/application/launch/framework/PipelineAsyncTask", "runnable")
        }
        val start = SystemClock.uptimeMillis()
        val valveKey = ValveRegistry.keyOf(valveDesc)
        // An empty key means the valve is not tracked. record is then null and the valve runs with
        // no state updates.
        val record = valveKey.takeIf { it.isNotEmpty() }?.let { ValveRegistry.records[it] }
        // A tracked valve runs here only while it is PENDING and demand-driven.
        if (record != null && !(record.state == ValveState.PENDING && record.isDemanded())) {
            if (isMainThread) {
                Tracer.end("run", "com/dalveren/app/application/launch/framework/PipelineAsyncTask", "runnable")
            }
            CpuAsmEntry.asmRunnableEntry(asmStartTime, "java/lang/Object-com/dalveren/app/application/launch/framework/PipelineAsyncTask")
            return
        }

        val traceSpanId = LaunchTiming.startSpan("Framework_${valveDesc.name}", start, "async")

        var duration = 0L
        var failed = false

        try {
            try {
                val runnable = createRunnable()
                runnable.run()
                duration = SystemClock.uptimeMillis() - start
                record?.markCompleted(duration)
                DynamicModuleRegistry.recordLoaded(valveDesc.name, valveDesc.dfModuleName)
            } catch (t: Throwable) {
                duration = SystemClock.uptimeMillis() - start
                failed = true
                // Missing classes of a dynamic-feature module defer the valve instead of failing it.
                val shouldDefer = (t is ClassNotFoundException || t is NoClassDefFoundError) &&
                    valveDesc.dfModuleName != null
                // A deferred valve is not rethrown, so its timing is still recorded, and its span
                // ends with status failed because failed is already true.
                if (shouldDefer) {
                    record?.markDeferred()
                } else {
                    record?.markFailed(duration, t)
                    // throwValveFailure throws from inside this catch. The outer handler closes
                    // the span and tracing, then rethrows the wrapped exception.
                    throwValveFailure(t)
                }
            }
            // A run shorter than 1 ms leaves duration at 0, so the clock is read once more before
            // the timing is recorded.
            if (duration == 0L) {
                duration = SystemClock.uptimeMillis() - start
            }
            ValveTimingRecorder.instance.record(valveDesc.name, phase, duration, null)
        } catch (t: Throwable) {
            val finalStatus = if (failed) "failed" else "completed"
            LaunchTiming.endSpan(traceSpanId, finalStatus, endTime = SystemClock.uptimeMillis(), useEndTime = false)
            if (isMainThread) {
                Tracer.end("run", "com/dalveren/app/application/launch/framework/PipelineAsyncTask", "runnable")
            }
            CpuAsmEntry.asmRunnableEntry(asmStartTime, "java/lang/Object-com/dalveren/app/application/launch/framework/PipelineAsyncTask")
            throw t
        }

        val finalStatus = if (failed) "failed" else "completed"
        // On the normal path the span ends at start + duration so that it matches the recorded
        // timing. For example, start 1000 with duration 40 ends the span at 1040.
        LaunchTiming.endSpan(traceSpanId, finalStatus, endTime = start + duration, useEndTime = true)
        if (isMainThread) {
            Tracer.end("run", "com/dalveren/app/application/launch/framework/PipelineAsyncTask", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(asmStartTime, "java/lang/Object-com/dalveren/app/application/launch/framework/PipelineAsyncTask")
    }

    /**
     * Uses the same lookup order as DemandValveExecutor.runValve: runnableClass first, then the
     * class named by runnableClassName, which must implement Runnable and have a no-arg
     * constructor.
     */
    fun createRunnable(): Runnable = when {
        valveDesc.runnableClass != null ->
            valveDesc.runnableClass.getDeclaredConstructor().newInstance()
        !valveDesc.runnableClassName.isNullOrEmpty() ->
            Class.forName(valveDesc.runnableClassName).getDeclaredConstructor().newInstance() as Runnable
        else ->
            throw IllegalStateException("Valve '${valveDesc.name}' has no runnable defined")
    }

    fun throwValveFailure(t: Throwable): Nothing {
        throw RuntimeException("Valve '${valveDesc.name}' failed during phase $phase", t)
    }
}
