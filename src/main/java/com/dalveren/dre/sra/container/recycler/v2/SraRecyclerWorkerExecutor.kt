/*
 * Runs recycler batch work (one diff and per-cell prepares), measure-only jobs and preparation
 * jobs on one fixed pool of six threads with a 64-slot queue. dispatch and executePreparation turn
 * their inputs into a deque of LogicalTasks and hand it to a BatchPump, which submits the next
 * task as each one finishes, so one batch never holds more than six pool tasks. Progressive pumps
 * count their scheduled tasks in foregroundTasks, which the lazily built prepareDispatcher reads,
 * and each finished task asks the dispatcher to drain. Failures reach the caller's error callback
 * at most once per pump; dispatch and executeMeasureOnly also report them.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.DiffToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkBatch
import java.util.ArrayDeque
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object SraRecyclerWorkerExecutor {

    /**
     * Used as both core and maximum pool size, so the pool never runs more than this many threads.
     */
    const val DEFAULT_WORKER_COUNT: Int = 6

    /** Upper bound of logical tasks a single batch keeps in flight on the pool. */
    private const val MAX_IN_FLIGHT_PER_BATCH: Int = 6

    /**
     * With core equal to maximum and a bounded queue, AbortPolicy makes execute throw
     * RejectedExecutionException once six threads are busy and 64 runnables wait, and every
     * submission below catches that throw.
     */
    private val pool: ThreadPoolExecutor = ThreadPoolExecutor(
        DEFAULT_WORKER_COUNT,
        DEFAULT_WORKER_COUNT,
        30L,
        TimeUnit.SECONDS,
        ArrayBlockingQueue<Runnable>(64),
        ThreadPoolExecutor.AbortPolicy(),
    )

    private val foregroundTasks: AtomicInteger by lazy { AtomicInteger() }

    // Prepare work runs on the shared pool; the second argument reports whether no
    // progressive batch task currently holds a foreground slot.
    internal val prepareDispatcher: SraRecyclerPrepareDispatcher by lazy {
        // The first lambda wraps each dispatcher task in a Runnable, so dispatcher work competes
        // with batch pumps for the same six threads and queue slots.
        SraRecyclerPrepareDispatcher(
            { task -> pool.execute { task() } },
            { foregroundTasks.get() == 0 },
        )
    }

    fun dispatch(
        batch: WorkBatch,
        worker: Worker,
        onPrepared: (CellPrepareToken, DrePrepareResult) -> Unit,
        onPrepareError: (CellPrepareToken, Throwable) -> Unit,
        onDiffed: (DiffToken, SraRecyclerDiffPlan) -> Unit,
        onDiffError: (DiffToken, Throwable) -> Unit,
    ): WorkHandle {
        // The capacity hint covers the prepare tokens plus one slot when a diff is present.
        val tasks = ArrayDeque<LogicalTask>(batch.prepareTokens.size + if (batch.diffToken != null) 1 else 0)
        // The diff is enqueued before any prepare, so it is the first task a pump submits; a null
        // previous makes the worker diff against a null committed snapshot.
        batch.diffToken?.let { token ->
            tasks.addLast(
                LogicalTask(
                    run = {
                        val snapshot = batch.previous?.value
                        onDiffed(token, worker.diff(token, snapshot, batch.candidate))
                    },
                    onFailure = {
                        SraRecyclerV2ErrorReporter.report("worker.diff", it)
                        onDiffError(token, it)
                    },
                ),
            )
        }
        // One task per prepare token, in list order; a throw from worker.prepare or onPrepared
        // goes to onFailure, and because the pump stops on its first failure, later tokens get no
        // callback.
        batch.prepareTokens.forEach { token ->
            tasks.addLast(
                LogicalTask(
                    run = { onPrepared(token, worker.prepare(token, batch.candidate)) },
                    onFailure = {
                        SraRecyclerV2ErrorReporter.report("worker.prepare", it)
                        onPrepareError(token, it)
                    },
                ),
            )
        }
        // start runs before the handle is returned, so tasks may already be running. A diff plus
        // three prepares gives four tasks: start submits all four and its last two calls find the
        // deque empty.
        return BatchPump(tasks, worker.progressiveEnabled).also(BatchPump::start)
    }

    /**
     * Runs [measure] on the worker pool and hands the facts to [onMeasured].
     *
     * Failures, including a rejected submission, are reported and passed to [onError].
     */
    fun executeMeasureOnly(
        measure: () -> List<YogaMeasurementFact>,
        onMeasured: (List<YogaMeasurementFact>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // The outer catch sees a rejected submission on the caller's thread, the inner one errors
        // from measure or onMeasured on a pool thread; both report, then call onError.
        try {
            pool.execute {
                try {
                    onMeasured(measure())
                } catch (throwable: Throwable) {
                    SraRecyclerV2ErrorReporter.report("worker.measureOnly", throwable)
                    onError(throwable)
                }
            }
        } catch (throwable: Throwable) {
            SraRecyclerV2ErrorReporter.report("worker.measureOnly", throwable)
            onError(throwable)
        }
    }

    /**
     * Runs independent preparation work on the same bounded logical-thread pool.
     *
     * Either [onAllDone] or [onError] is called, exactly once.
     */
    fun executePreparation(
        preparations: List<() -> Unit>,
        onAllDone: () -> Unit,
        onError: (Throwable) -> Unit,
    ): WorkHandle = when (preparations.size) {
        // An empty list completes synchronously on the caller's thread and returns a handle whose
        // cancel does nothing.
        0 -> {
            onAllDone()
            WorkHandle { }
        }
        else -> {
            // remaining counts tasks that finished without throwing, and reported makes onAllDone
            // and onError mutually exclusive; if onAllDone itself throws, the pump routes it to
            // onFailure, where reported is already set, so onError is skipped.
            val remaining = AtomicInteger(preparations.size)
            val reported = AtomicBoolean(false)
            val tasks = ArrayDeque<LogicalTask>()
            preparations.forEach { task ->
                tasks.addLast(
                    LogicalTask(
                        run = {
                            task()
                            if (remaining.decrementAndGet() == 0 &&
                                reported.compareAndSet(false, true)
                            ) {
                                onAllDone()
                            }
                        },
                        onFailure = {
                            if (reported.compareAndSet(false, true)) onError(it)
                        },
                    ),
                )
            }
            // Always progressive, so preparation tasks hold foreground slots while they run.
            BatchPump(tasks, progressiveEnabled = true).also(BatchPump::start)
        }
    }

    fun interface WorkHandle {
        fun cancel()
    }

    /**
     * Pairs a unit of work with the handler the pump calls if it throws or cannot be submitted.
     */
    class LogicalTask(
        val run: () -> Unit,
        val onFailure: (Throwable) -> Unit,
    )

    /**
     * Keeps at most [MAX_IN_FLIGHT_PER_BATCH] logical tasks in flight for one batch; the first
     * failure stops the pump and drops the remaining tasks.
     *
     * When progressive, every scheduled task holds one `foregroundTasks` slot, released together
     * with a prepare-dispatcher drain once the task has finished or could not be submitted.
     */
    class BatchPump(
        private val tasks: ArrayDeque<LogicalTask>,
        private val progressiveEnabled: Boolean,
    ) : WorkHandle {

        private val lock = Any()
        /**
         * Guarded by lock and never reset; set by cancel or by the first failure.
         */
        private var stopped = false

        fun start() {
            // Calls beyond the deque size return at once; afterwards each finished task schedules
            // one replacement.
            repeat(MAX_IN_FLIGHT_PER_BATCH) { scheduleNext() }
        }

        /**
         * Running tasks are not interrupted; ones already submitted see stopped and skip run, and
         * failOnce then never calls onFailure.
         */
        override fun cancel() {
            synchronized(lock) {
                if (!stopped) {
                    stopped = true
                    tasks.clear()
                }
            }
        }

        private fun scheduleNext() {
            // The lock covers only taking the task, not submitting or running it.
            val task = synchronized(lock) {
                if (stopped || tasks.isEmpty()) return
                tasks.removeFirst()
            }
            if (progressiveEnabled) {
                // Taken before submission, so the slot is held while the task waits in the queue.
                foregroundTasks.incrementAndGet()
            }
            try {
                pool.execute {
                    try {
                        // A task queued before cancel or another failure still gets a thread but
                        // skips run, yet it still refills and releases its slot.
                        val shouldRun = synchronized(lock) { !stopped }
                        if (shouldRun) task.run()
                    } catch (throwable: Throwable) {
                        // The finally keeps refill and slot release going even if failOnce throws;
                        // stopped is already set by then, so this scheduleNext submits nothing.
                        try {
                            failOnce(task, throwable)
                        } finally {
                            scheduleNext()
                            if (progressiveEnabled) {
                                foregroundTasks.decrementAndGet()
                                prepareDispatcher.drain()
                            }
                        }
                        return@execute
                    }
                    // Refilling before the decrement lets the next task of this pump take its slot
                    // first, so the count does not dip to zero between its tasks; drain follows so
                    // the dispatcher's check sees the released slot.
                    scheduleNext()
                    if (progressiveEnabled) {
                        foregroundTasks.decrementAndGet()
                        prepareDispatcher.drain()
                    }
                }
            } catch (throwable: Throwable) {
                // No pool thread will release this slot, so it is released here before the failure
                // stops the pump and drops the remaining tasks.
                if (progressiveEnabled) {
                    foregroundTasks.decrementAndGet()
                    prepareDispatcher.drain()
                }
                failOnce(task, throwable)
            }
        }

        /**
         * Only the first failure of a pump that is not cancelled reaches onFailure; runCatching
         * keeps a throwing handler out of the refill and release path.
         */
        private fun failOnce(task: LogicalTask, throwable: Throwable) {
            val shouldHandle = synchronized(lock) {
                if (stopped) return@synchronized false
                stopped = true
                tasks.clear()
                true
            }
            if (!shouldHandle) return
            runCatching { task.onFailure(throwable) }
        }
    }

    interface Worker {
        /**
         * Defaults to true, so dispatched batches take foreground slots unless a worker overrides
         * it.
         */
        val progressiveEnabled: Boolean
            get() = true

        fun prepare(
            token: CellPrepareToken,
            candidate: SraRecyclerTransactionCandidate,
        ): DrePrepareResult

        fun diff(
            diffToken: DiffToken,
            committed: SraRecyclerTransactionCandidate?,
            candidate: SraRecyclerTransactionCandidate,
        ): SraRecyclerDiffPlan
    }
}
