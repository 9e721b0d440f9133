/*
 * Runs CPU sampling on a single-threaded scheduled executor and hands out subscriptions to a
 * lazily built DeadlineScheduler. On each run the scheduler asks EmptyContextFactory for a fresh
 * SampleContext, and every due subscription reads stats through that same context. The context
 * reads the process stat, all thread stats and the thread map at most once, when first needed. It
 * caches stack traces per thread and option set, and returns copies so callers cannot change the
 * shared sample.
 */
package com.dalveren.luban.cpu.core

import android.os.Process
import android.os.SystemClock
import com.dalveren.luban.cpu.CpuNativeImpl
import com.dalveren.luban.cpu.data.ThreadStat
import com.dalveren.luban.cpu.stacktrace.StackTraceCollector
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * CPU 采样调度：单线程执行器，以及按截止时间调度的采样订阅。
 */
internal object CpuSampler {

    /**
     * The executor is built only when a task is first executed. removeOnCancelPolicy drops
     * cancelled tasks from the queue instead of leaving them there until their delay ends.
     */
    @JvmField
    internal val executorLazy = lazy {
        ScheduledThreadPoolExecutor(1, CpuThreadFactory()).apply {
            removeOnCancelPolicy = true
        }
    }

    fun execute(task: () -> Unit) {
        executorLazy.value.execute(CpuTaskRunnable(task))
    }

    class SampleSubscription(val subscription: DeadlineScheduler<SampleContext>.Registration)

    class SampleContext(
        val processStatSupplier: () -> ThreadStat = {
            CpuNativeImpl.readProcessCpuStats(Process.myPid())
        },
        val threadStatsSupplier: () -> Map<Int, ThreadStat> = {
            CpuNativeImpl.readAllThreadStats()
        },
        val uptimeSupplier: () -> Long = { SystemClock.uptimeMillis() },
        val elapsedRealtimeSupplier: () -> Long = { SystemClock.elapsedRealtime() },
        val wallClockSupplier: () -> Long = { System.currentTimeMillis() }
    ) {
        // Read once, when the context is built, and not at sampling time.
        val startTimeMs: Long = wallClockSupplier()

        // Implement lazy caching for process stat and all thread stats
        private val processSampleLazy = lazy { SampleComputer(this)() }
        private val threadStatsLazy = lazy { AllStatsSupplier(this)() }
        // Calls ThreadMapSupplier a single time per context, and only if a stack trace is
        // requested.
        private val stackTraceExecutorLazy = lazy { ThreadMapSupplier() }

        // Cache for stack traces keyed by threadId, start ticks and options
        private val stackTraceCache = mutableMapOf<Triple<Int, Long, CpuStackOptions>, Result<StackTraceCollector.StackTraceInfo>>()

        // getOrThrow rethrows the cached sampling failure on every call. startTicks is assigned
        // after copy() so the copy keeps the value that stackTraceFor uses in its cache key.
        fun copyProcessStat(): ThreadStat {
            val source = processSampleLazy.value.getOrThrow().stat
            return source.copy().also { target ->
                target.startTicks = source.startTicks
            }
        }

        fun copyAllThreadStats(): Map<Int, ThreadStat> {
            val source = threadStatsLazy.value.getOrThrow()
            return source.mapValues { (_, stat) ->
                stat.copy().also { target ->
                    target.startTicks = stat.startTicks
                }
            }
        }

        fun stackTraceFor(stat: ThreadStat, options: CpuStackOptions): StackTraceCollector.StackTraceInfo {
            // startTicks is part of the key, so a reused tid with different start ticks gets its
            // own entry instead of an older thread's trace.
            val key = Triple(stat.tid, stat.startTicks, CpuStackOptions(
                options.needNativeStacktrace,
                options.faststackJava,
                options.fixStackTraceTimeout,
                options.fallbackNativeStackTrace,
                options.fallbackNativeStackTraceCrossJni
            ))
            // Failures are cached as a Result too. A repeat request rethrows the same error
            // without collecting again.
            return stackTraceCache.getOrPut(key) {
                runCatching {
                    StackTraceCollector.collectStackTrace(
                        nativeTid = stat.tid,
                        state = stat.state,
                        options = options,
                        threadMap = stackTraceExecutorLazy.value
                    )
                }
            }.getOrThrow()
        }
    }

    data class ProcessSample(
        val stat: ThreadStat,
        val elapsedMs: Long,
        val wallMs: Long
    )

    internal object SamplerFactory : () -> DeadlineScheduler<SampleContext> {
        override fun invoke(): DeadlineScheduler<SampleContext> {
            return DeadlineScheduler(
                CpuScheduler(),
                UptimeClock,
                EmptyContextFactory
            )
        }
    }

    /**
     * The scheduler is built on the first subscribe, with an uptime clock and a fresh context for
     * each run.
     */
    internal val schedulerLazy = lazy(SamplerFactory)

    fun subscribe(
        valueSupplier: (SampleContext) -> Long,
        errorHandler: (Throwable) -> Unit
    ): SampleSubscription {
        val scheduler = schedulerLazy.value
        // The registration is queued on the scheduler before the wrapper is returned.
        val registration = scheduler.Registration(valueSupplier, errorHandler)
        scheduler.schedule(registration)
        return SampleSubscription(registration)
    }
}
