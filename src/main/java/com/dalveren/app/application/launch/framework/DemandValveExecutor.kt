/*
 * Lets a caller block until a valve has finished, or run the valve right away on its own thread.
 * awaitValve chooses a path from the record's state. Finished states map straight to a result. A
 * RUNNING valve, or a PENDING one that nobody demanded, is waited on through the record's latch
 * with a timeout. A PENDING demanded valve is run inline via runOnDemand. runValve builds and runs
 * the valve's Runnable, moves the record to COMPLETED, FAILED or DEFERRED, and resultForState
 * turns those states into a ValveResult. Waits that are slow or time out are passed to
 * ValveSlowTraceReporter.
 */
package com.dalveren.app.application.launch.framework

import android.os.SystemClock
import com.dalveren.app.application.launch.LaunchTiming
import com.dalveren.app.infra.BuildConfig2
import java.util.concurrent.TimeUnit

/**
 * Executes valves on-demand by blocking the caller thread.
 * Falls back to direct execution when valve is still PENDING and demand-driven.
 */
internal object DemandValveExecutor {

    /**
     * waitStart is taken before the state dispatch, so every reported wait covers all the time
     * spent in this call. The when has no else branch, so each ValveState value needs its own
     * branch here.
     */
    fun awaitValve(record: ValveRecord, timeoutMs: Long): ValveResult {
        val waitStart = SystemClock.uptimeMillis()

        val result = when (record.state) {
            ValveState.COMPLETED -> {
                // Already settled states return at once with executionTimeMs 0, because no waiting
                // happens here, and nothing is sent to the slow-trace reporter.
                ValveResult(success = true, reason = ValveResult.Reason.NONE, error = null, executionTimeMs = 0L)
            }
            ValveState.FAILED -> {
                // A FAILED record with no stored error still yields a non-null error, so callers
                // of a failed result always get a Throwable to inspect.
                val error = record.error ?: IllegalStateException("Valve failed without exception")
                ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = error, executionTimeMs = 0L)
            }
            ValveState.DEFERRED -> {
                // runValve leaves a record DEFERRED when its dynamic-feature module is missing or
                // its classes cannot be loaded, and that state reads as PLUGIN_NOT_INSTALLED.
                ValveResult(success = false, reason = ValveResult.Reason.PLUGIN_NOT_INSTALLED, error = null, executionTimeMs = 0L)
            }
            ValveState.RUNNING -> {
                waitForValve(record, timeoutMs, waitStart)
            }
            ValveState.PENDING -> {
                // A demanded PENDING valve is run inline on this thread instead of awaited.
                // timeoutMs does not apply to it, so the caller blocks for the whole run, and the
                // slow report uses the total time since waitStart.
                if (record.isDemanded()) {
                    val demandResult = runOnDemand(record)
                    val waited = SystemClock.uptimeMillis() - waitStart
                    ValveSlowTraceReporter.reportSlowValve(record, waitStart, waited, timedOut = false)
                    demandResult
                } else {
                    // The valve is not demanded yet, so this thread only waits on the latch while
                    // another thread runs the valve.
                    waitForValve(record, timeoutMs, waitStart)
                }
            }
        }

        return result
    }

    private fun waitForValve(record: ValveRecord, timeoutMs: Long, waitStart: Long): ValveResult {
        // await returns false if timeoutMs passes first. For example, with timeoutMs 300 and the
        // valve still running, the result is TIMEOUT with executionTimeMs of about 300. The
        // record's state is left unchanged.
        val completed = record.latch.await(timeoutMs, TimeUnit.MILLISECONDS)
        val waited = SystemClock.uptimeMillis() - waitStart
        return if (completed) {
            // Once the latch opens, the result is read from whatever state the runner left, with
            // the wait time as executionTimeMs.
            val result = resultForState(record, waited)
            ValveSlowTraceReporter.reportSlowValve(record, waitStart, waited, timedOut = false)
            result
        } else {
            ValveSlowTraceReporter.reportSlowValve(record, waitStart, waited, timedOut = true)
            ValveResult(success = false, reason = ValveResult.Reason.TIMEOUT, error = null, executionTimeMs = waited)
        }
    }

    /**
     * Run a valve synchronously on the calling thread.
     */
    fun runOnDemand(record: ValveRecord): ValveResult {
        // The span is ended in finally, so it closes even when runValve throws, which
        // reportFailure does in non-public builds. Its status is read after the run, so any state
        // other than COMPLETED, DEFERRED included, is logged as failed.
        val start = SystemClock.uptimeMillis()
        val traceSpanId = LaunchTiming.startSpan("Framework_${record.valveDesc.name}", start, "async")

        try {
            return runValve(record, start)
        } finally {
            LaunchTiming.endSpan(traceSpanId, statusOf(record))
        }
    }

    private fun runValve(record: ValveRecord, start: Long): ValveResult {
        val desc = record.valveDesc

        // This check comes before any class loading, so a valve tied to an uninstalled module is
        // deferred without being instantiated.
        if (desc.dfModuleName != null && !DynamicModuleRegistry.isInstalled(desc.dfModuleName)) {
            val executionTime = SystemClock.uptimeMillis() - start
            record.markDeferred()
            return ValveResult(success = false, reason = ValveResult.Reason.PLUGIN_NOT_INSTALLED, error = null, executionTimeMs = executionTime)
        }

        try {
            // runnableClass takes priority over runnableClassName, and either class needs a no-arg
            // constructor.
            val runnable: Runnable = when {
                desc.runnableClass != null -> desc.runnableClass.getDeclaredConstructor().newInstance()
                !desc.runnableClassName.isNullOrEmpty() -> {
                    // If the named class is not a Runnable, the cast throws ClassCastException,
                    // which the Throwable handler below treats as an ordinary failure.
                    Class.forName(desc.runnableClassName).getDeclaredConstructor().newInstance() as Runnable
                }
                else -> {
                    val executionTime = SystemClock.uptimeMillis() - start
                    val error = IllegalStateException("No runnable defined for valve: ${desc.name}")
                    // The record is marked FAILED before reportFailure runs, so its state is
                    // already set if reportFailure throws.
                    record.markFailed(executionTime, error)
                    reportFailure(desc, error)
                    return ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = error, executionTimeMs = executionTime)
                }
            }

            runnable.run()
            val now = SystemClock.uptimeMillis()
            val executionTime = now - start
            // On success the record is completed and the load is noted in DynamicModuleRegistry,
            // passing dfModuleName as it is, which may be null.
            record.markCompleted(executionTime)
            DynamicModuleRegistry.recordLoaded(desc.name, desc.dfModuleName)
            return ValveResult(success = true, reason = ValveResult.Reason.NONE, error = null, executionTimeMs = executionTime)
        } catch (t: ClassNotFoundException) {
            val now = SystemClock.uptimeMillis()
            val executionTime = now - start
            if (desc.dfModuleName != null) {
                record.markDeferred()
                return ValveResult(success = false, reason = ValveResult.Reason.PLUGIN_NOT_INSTALLED, error = null, executionTimeMs = executionTime)
            }
            record.markFailed(executionTime, t)
            reportFailure(desc, t)
            return ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = t, executionTimeMs = executionTime)
        } catch (t: NoClassDefFoundError) {
            val now = SystemClock.uptimeMillis()
            val executionTime = now - start
            if (desc.dfModuleName != null) {
                record.markDeferred()
                return ValveResult(success = false, reason = ValveResult.Reason.PLUGIN_NOT_INSTALLED, error = null, executionTimeMs = executionTime)
            }
            record.markFailed(executionTime, t)
            reportFailure(desc, t)
            return ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = t, executionTimeMs = executionTime)
        } catch (t: Throwable) {
            if (record.state == ValveState.FAILED && t.cause != null && t.cause === record.error) throw t
            val now = SystemClock.uptimeMillis()
            val executionTime = now - start
            record.markFailed(executionTime, t)
            reportFailure(desc, t)
            return ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = t, executionTimeMs = executionTime)
        }
    }

    /**
     * Maps the settled state to a result for callers that waited. A state that is still PENDING or
     * RUNNING falls into else and counts as EXECUTION_FAILED.
     */
    fun resultForState(record: ValveRecord, executionTimeMs: Long): ValveResult = when (record.state) {
        ValveState.COMPLETED -> ValveResult(success = true, reason = ValveResult.Reason.NONE, error = null, executionTimeMs = executionTimeMs)
        ValveState.FAILED -> {
            val error = record.error ?: IllegalStateException("Valve failed without exception")
            ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = error, executionTimeMs = executionTimeMs)
        }
        ValveState.DEFERRED -> {
            ValveResult(success = false, reason = ValveResult.Reason.PLUGIN_NOT_INSTALLED, error = null, executionTimeMs = executionTimeMs)
        }
        else -> {
            val error = record.error ?: IllegalStateException("Valve in unexpected state: ${record.state}")
            ValveResult(success = false, reason = ValveResult.Reason.EXECUTION_FAILED, error = error, executionTimeMs = executionTimeMs)
        }
    }

    private fun statusOf(record: ValveRecord): String {
        return if (record.state == ValveState.COMPLETED) "completed" else "failed"
    }

    /**
     * When FOR_PUBLIC is false, the failure is rethrown wrapped with the valve's name, so it
     * surfaces on the calling thread. In public builds it returns null and the caller goes on to
     * return a failure result.
     */
    fun reportFailure(desc: ValveDesc, t: Throwable): Nothing? {
        if (!BuildConfig2.FOR_PUBLIC) {
            throw RuntimeException("Valve '${desc.name}' failed during demand execution", t)
        }
        return null
    }
}
