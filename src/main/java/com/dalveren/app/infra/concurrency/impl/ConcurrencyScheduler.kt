/*
 * Runs submitted tasks on a self-sizing pool of worker threads, split into UI, NORMAL and
 * BACKGROUND lanes plus a FIFO deferred queue, with all counters and queues guarded by one
 * ReentrantLock. enqueue puts a task in its lane queue and calls dispatchTasks, which signals idle
 * workers or starts new threads. Each worker loops through awaitTask and pollNextTask, runs the
 * task in runTask and releases its lane counters in finishTask. Tasks that are blocking or
 * suspended add weight, which lets up to maxBlockingCompensation extra tasks run beyond poolSize.
 * Around each run the code also sets the thread's nice value, a trace section, the foreground
 * listener state and slow-task reporting.
 */
package com.dalveren.app.infra.concurrency.impl

import android.os.Process
import android.os.SystemClock
import android.os.Trace
import com.dalveren.app.infra.concurrency.api.BlockingCheckMode
import com.dalveren.app.infra.concurrency.api.BlockingKind
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.concurrency.api.TaskRecord
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * blockingGuardFactory, when given, receives onPolicyViolation as its callback and may return
 * null, which turns the foreground listener off even when blockingCheck is not OFF.
 */
internal class ConcurrencyScheduler(
    private val config: ConcurrencyConfig,
    blockingGuardFactory: (((BlockingKind, Throwable) -> Unit) -> ForegroundListener?)?,
    reporter: (Throwable) -> Unit
) {
    /**
     * Per-thread state, created once in workerLoop, keyed by the Thread and reused for every task
     * that thread runs; tid is the Linux thread id passed to Process.setThreadPriority.
     */
    class WorkerState(
        val tid: Int,
    ) {
        /**
         * Set in runTask before the task runs and cleared after; updateSuspended and updateBlocked
         * compare it by identity to reject calls for a task that has already finished, and
         * onPolicyViolation reads it to attribute violations.
         */
        @Volatile
        var currentTask: Task<*>? = null
        @Volatile
        var taskCounter: Int = 0 // 每个任务结束时清零
        /**
         * In the code here it goes from 0 to 1 when a blocking task starts and back to 0 in
         * finishTask; while above 0 the foreground listener is told to leave strict mode.
         */
        @Volatile
        var nestingCount: Int = 0 // 阻塞嵌套深度
        @Volatile
        var blockedFlag: Boolean = false // 为 true 时阻塞不计入权重
        @Volatile
        var suspendedFlag: Boolean = false // 主动 Suspend/pause 标记
        /**
         * Mirrors whether this worker is currently counted in activeWeight, so updateWeights
         * applies its +1 or -1 only on a transition and never counts a worker twice.
         */
        @Volatile
        var weightedFlag: Boolean = false // 综合 blocked/suspended 的权重是否计入
        @Volatile
        var startUptime: Long = 0
        @Volatile
        var startCpu: Long = 0
        @Volatile
        var completedCount: Int = 0
        /**
         * Null until the foreground listener is first notified, so the first updateBlockingState
         * call always reports.
         */
        var lastStrictMode: Boolean? = null

        var previousTask: Task<*>? = null
        var lastPriority: Int = -1
        var scratchCount: Int = 0
        var scratchIndex: Int = 0
        var totalWallTime: Long = 0
        var totalCpuTime: Long = 0
        var totalBlockedTime: Long = 0
    }

    private val poolSize: Int = config.poolSize
    private val lock = ReentrantLock()
    private val workAvailable = lock.newCondition()
    private val uiQueue = PriorityQueue<Task<*>>()
    private val normalQueue = PriorityQueue<Task<*>>()
    private val backgroundQueue = PriorityQueue<Task<*>>()
    // FIFO queue drained right after the UI queue; counted together with the background queue in stats.
    private val deferredQueue = ArrayDeque<Task<*>>()
    private val stats = PoolStats()
    private val workerStates = ConcurrentHashMap<Thread, WorkerState>()
    private val threadCounter = AtomicInteger()
    /**
     * Blocking detection is armed only when both compensation and a detection window are
     * configured; either one at 0 turns it off.
     */
    private val hasLimit = config.maxBlockingCompensation > 0 && config.blockDetectMs > 0
    private val violationReporter = ConcurrencyReporter(config, reporter)
    /**
     * OFF yields no listener; otherwise the factory's result is used, or a ListenerGuard when no
     * factory is given.
     */
    private val blockingGuard: ForegroundListener? = when (config.blockingCheck) {
        BlockingCheckMode.OFF -> null
        else -> if (blockingGuardFactory != null) blockingGuardFactory(::onPolicyViolation)
            else ListenerGuard(::onPolicyViolation, config.blockingCheckDisk)
    }

    val trackedNames: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /** Background lane limit; no background slots while SchedStat reports the system as busy. */
    private fun maxWorkers(): Int =
        if (SchedStatChecker.isBusy()) 0
        else config.backgroundLimit
    /**
     * Created only when a stats interval is configured; every later use is guarded by ?.let, so a
     * 0 interval skips all per-name recording.
     */
    private val slowTaskTracker: SlowTaskTracker? =
        if (config.taskStatsIntervalMs > 0) SlowTaskTracker() else null

    // NORMAL lane limit: pool size minus the threads kept for UI work, at least 1.
    // When the system is busy (SchedStat), the limit is halved.
    private fun computeCoreLimit(): Int {
        // Example: poolSize 8 and minThreads 2 give 6, halved to 3 when throttling is on and the
        // system is busy; poolSize 2 and minThreads 3 give -1, raised to 1.
        var limit = poolSize - config.minThreads
        if (limit < 1) limit = 1
        // When system is busy (SchedStat), halve the number of concurrent NORMAL tasks (never below 1).
        if (config.throttleNormalWhenBusy && SchedStatChecker.isBusy() && limit > 1) {
            limit = (limit / 2).coerceAtLeast(1)
        }
        return limit
    }

    /** Maps a task to the nice value of the worker thread running it. */
    private fun computeThreadPriority(task: Task<*>): Int {
        // SchedStat busy 时后台 lane 任务强制 LOWEST，否则按优先级给固定优先级。
        if (task.forceLowestPriority ||
            (PriorityMapper.mapPriority(task.priority) == ThreadLane.BACKGROUND && SchedStatChecker.isBusy())
        )
            // forceLowestPriority always wins, whatever the lane or system load.
            return Process.THREAD_PRIORITY_LOWEST
        return when (task.priority) {
            TaskPriority.IMMEDIATE -> Process.THREAD_PRIORITY_DEFAULT
            TaskPriority.HIGH -> Process.THREAD_PRIORITY_DEFAULT
            // Nice 2 sits between THREAD_PRIORITY_DEFAULT (0) and THREAD_PRIORITY_BACKGROUND (10),
            // so NORMAL work runs slightly below UI work.
            TaskPriority.NORMAL -> 2
            TaskPriority.LOW -> Process.THREAD_PRIORITY_BACKGROUND
            TaskPriority.IDLE -> Process.THREAD_PRIORITY_LOWEST
        }
    }

    /**
     * Must be called with the lock held; returns the next runnable task and counts it as active,
     * or null when the pool is full or no lane has budget.
     */
    private fun pollNextTask(): Task<*>? {
        // 阻塞任务当前仍占 worker 槽，允许补额外槽位，但只补到 maxBlockingCompensation 为止
        // Active count = running - min(weighted, maxBlockingCompensation)
        val activeCount = activeTasks - (activeWeight - maxOf(0, activeWeight - config.maxBlockingCompensation))
        // Example: activeTasks 6, activeWeight 3, maxBlockingCompensation 2 give 6 - 2 = 4, so
        // with poolSize 4 no further task starts.
        if (activeCount >= poolSize) return null
        val comp = minOf(activeWeight, config.maxBlockingCompensation)

        // Example: poolSize 4, minThreads 1, no compensation: NORMAL plus BACKGROUND may hold 3
        // slots, leaving one slot that only UI or deferred tasks can use.
        val hasRoom = (normalRunning + backgroundRunning) < (poolSize + comp - config.minThreads).coerceAtLeast(1)

        // UI first, then the deferred queue, then NORMAL, then BACKGROUND.
        // NORMAL and BACKGROUND only run while non-UI slots are free and their lane is under its limit.
        val t = uiQueue.poll()
            ?: deferredQueue.removeFirstOrNull()
            ?: run {
                val nExtra = if (hasRoom) {
                    // Weighted (blocking or suspended) NORMAL tasks do not use lane budget.
                    // Example: core limit 3, normalRunning 3, normalWeight 1 give budget 1, so one
                    // more NORMAL task may start.
                    val border = normalRunning - normalWeight
                    val budget = computeCoreLimit() - border
                    if (budget > 0) normalQueue.poll() else null
                } else null
                var extraN: Task<*>? = null
                if (nExtra != null) {
                    extraN = nExtra
                    // The lane counter is raised only for NORMAL and BACKGROUND picks; UI and
                    // deferred tasks are counted in activeTasks alone.
                    normalRunning++
                }
                extraN
            }
            ?: run {
                val bExtra = if (hasRoom) {
                    val border = backgroundRunning - backgroundWeight
                    // maxWorkers returns 0 while the system is busy, which keeps every BACKGROUND
                    // task queued.
                    val normalQuota = maxWorkers()
                    val budget = normalQuota - border
                    if (budget > 0) backgroundQueue.poll() else null
                } else null
                var extraB: Task<*>? = null
                if (bExtra != null) {
                    extraB = bExtra
                    backgroundRunning++
                }
                extraB
            }
            ?: return null
        activeTasks++
        val now = SystemClock.uptimeMillis()
        val queueWait = now - t.enqueuedAt
        // Keeps the longest queue wait seen per lane; the lane comes from the task's priority, not
        // from the queue it was taken from.
        when (PriorityMapper.mapPriority(t.priority)) {
            ThreadLane.UI -> if (queueWait > stats.maxUiWaitMs) stats.maxUiWaitMs = queueWait
            ThreadLane.NORMAL -> if (queueWait > stats.maxNormalWaitMs) stats.maxNormalWaitMs = queueWait
            ThreadLane.BACKGROUND -> if (queueWait > stats.maxBackgroundWaitMs) stats.maxBackgroundWaitMs = queueWait
        }
        updateStats()
        return t
    }

    private fun queueFor(priority: TaskPriority): PriorityQueue<Task<*>> =
        when (PriorityMapper.mapPriority(priority)) {
            ThreadLane.UI -> uiQueue
            ThreadLane.NORMAL -> normalQueue
            ThreadLane.BACKGROUND -> backgroundQueue
        }

    private var workerCount = 0
    private var activeTasks = 0
    private var pendingSignals = 0
    private var reservedThreads = 0
    private var idleWaiters = 0

    private var normalRunning = 0
    private var backgroundRunning = 0

    private var activeWeight = 0
    private var normalWeight = 0
    private var backgroundWeight = 0
    private var suspendedCount = 0
    private var blockedCount = 0

    @Volatile
    private var violationReported = false

    /**
     * Runs on the worker thread without the lock held, taking the lock only for the short counter
     * updates; finishTask always runs from the finally block, so counters are released even when
     * the task throws.
     */
    private fun runTask(state: WorkerState, task: Task<*>) {
        val startUptime = SystemClock.uptimeMillis()
        task.startedAt = startUptime
        val startCpu = SystemClock.currentThreadTimeMillis()
        task.cpuStart = startCpu
        lock.withLock {
            state.startUptime = startUptime
            state.startCpu = startCpu
            state.completedCount++
        }
        state.currentTask = task
        if (config.slowExecMs > 0) DefaultConcurrencyRuntime.ensureWatchdog()
        // 任务一进入工作线程就按 blocking 属性计入阻塞态，并更新权重（可能触发补线程）
        if (task.blockingFlag) {
            lock.withLock {
                // Only the first nesting level counts the worker in blockedCount and resets
                // blockedFlag, so the weight is added once per task.
                if (state.nestingCount++ == 0) {
                    blockedCount++
                    state.blockedFlag = false
                    state.startUptime = startUptime
                    state.startCpu = startCpu
                    state.completedCount++
                }
                // When compensation is enabled this marks the worker as weighted and calls
                // dispatchTasks, which may wake or start another worker to replace the one now
                // blocking.
                updateWeights(state, task)
            }
            if (hasLimit) {
                DefaultConcurrencyRuntime.armBlockingDetector()
            }
        }
        val tid = state.tid
        val priority = computeThreadPriority(task)
        // Failures to change the nice value are ignored; the task still runs at the thread's
        // current priority.
        try { Process.setThreadPriority(tid, priority) } catch (ignored: Exception) {}
        val queueWait = startUptime - task.enqueuedAt
        // Queue wait is not reported for BACKGROUND lane tasks.
        val mappedPriority = PriorityMapper.mapPriority(task.priority)
        if (mappedPriority != ThreadLane.BACKGROUND && queueWait > config.monitorThresholdMs) {
            config.monitor.onQueueWait(task.name, task.priority, queueWait)
        }
        // Makes the task's submission trace visible as TaskTrace.current while it runs; it is
        // reset to null in finally so the next task on this thread never sees it.
        TaskTrace.current.set(task.trace)
        // Trace section names are cut to 127 characters.
        val tracing = if (config.perfettoTraceEnabled) {
            try {
                // Example: a name of 130 characters plus " [NORMAL]" is cut to its first 127
                // characters.
                Trace.beginSection((task.name + " [" + task.priority + "]").take(127))
                // Records whether beginSection succeeded, so endSection is called only to close a
                // section that was actually opened.
                true
            } catch (ignored: Exception) { false }
        } else false
        try {
            // With no current task set yet, this tells the listener to enter strict mode only for
            // non-blocking tasks, since nestingCount is already above 0 for blocking ones.
            updateBlockingState(state)
            task.run()
        } catch (t: Throwable) {
            // Exceptions from the task are passed to the monitor and not rethrown, so the worker
            // thread survives and keeps taking tasks.
            config.monitor.onTaskError(task.name, task.priority, t)
        } finally {
            if (tracing) { try { Trace.endSection() } catch (ignored: Exception) {} }
            Thread.interrupted() // clear interruption flag to prevent leaking into next task
            TaskTrace.current.set(null)
            state.currentTask = null
            // currentTask is now null, so the listener is told to leave strict mode if it had
            // entered it.
            updateBlockingState(state)
            state.taskCounter = 0
            val endUptime = SystemClock.uptimeMillis()
            val wallTime = endUptime - startUptime - 0
            val cpuTime = SystemClock.currentThreadTimeMillis() - startCpu
            val slowThreshold = config.slowExecMs
            // The report passes finished = true and no stack, since the task has already returned.
            if (slowThreshold > 0 && wallTime > slowThreshold) {
                config.monitor.onSlowTask(
                    buildSlowTaskReport(
                        task, Thread.currentThread(), endUptime,
                        cpuTime, finished = true, stack = null
                    )
                )
            }
            slowTaskTracker?.let {
                // Queue wait, wall time and CPU time are added to the entry for this task's name
                // and priority.
                it.recordTask(task.name, task.priority, queueWait, wallTime, cpuTime)
                DefaultConcurrencyRuntime.scheduleStatsFlush()
            }
            finishTask(state, task)
        }
    }

    private fun finishTask(
        state: WorkerState,
        task: Task<*>
    ) {
        // Undoes everything runTask and the suspend/block calls counted, in one locked step:
        // suspension, nesting, weight, lane slot and active count.
        lock.withLock {
            if (state.suspendedFlag) {
                suspendedCount--
            }
            state.suspendedFlag = false
            if (state.nestingCount > 0) {
                blockedCount--
            }
            state.nestingCount = 0
            state.blockedFlag = false
            // The weight is dropped before the lane counter, so normalWeight or backgroundWeight
            // never stay above the matching running count.
            updateWeights(state, task)
            when (PriorityMapper.mapPriority(task.priority)) {
                ThreadLane.UI -> {}
                ThreadLane.NORMAL -> normalRunning--
                ThreadLane.BACKGROUND -> backgroundRunning--
            }
            activeTasks--
        }
    }

    /**
     * Returns true only when this change made the worker newly weighted, which means dispatchTasks
     * already ran inside updateWeights. The returns inside withLock leave the whole function and
     * still release the lock.
     */
    fun updateSuspended(state: WorkerState, task: Task<*>, suspended: Boolean): Boolean {
        var dispatched = false
        lock.withLock {
            if (state.currentTask !== task) return false
            // Repeating the same value is a no-op, so suspendedCount never counts one worker
            // twice.
            if (state.suspendedFlag == suspended) return false
            state.suspendedFlag = suspended
            suspendedCount += if (suspended) 1 else -1
            val oldState = state.weightedFlag
            updateWeights(state, task)
            if (!oldState && state.weightedFlag) {
                dispatched = true
            }
        }
        return dispatched
    }

    /**
     * Returns true when the flag changed; it only works while a blocking task is running
     * (nestingCount above 0), and blocked = true takes the worker out of the weight.
     */
    fun updateBlocked(state: WorkerState, task: Task<*>, blocked: Boolean): Boolean {
        lock.withLock {
            if (state.currentTask !== task) return false
            if (state.nestingCount == 0) return false
            if (state.blockedFlag == blocked) return false
            state.blockedFlag = blocked
            updateWeights(state, task)
        }
        return true
    }

    /**
     * Runs on the worker thread itself and notifies the listener only on a change of state;
     * exceptions from the listener are swallowed so they cannot fail the task.
     */
    private fun updateBlockingState(state: WorkerState) {
        val listener = blockingGuard ?: return
        // Enter strict mode when task is running and NOT blocked (nestingCount == 0)
        // When blocked (nestingCount > 0), exit strict mode to allow work
        val enterFlag = state.currentTask != null && state.nestingCount == 0
        val last = state.lastStrictMode
        if (last == enterFlag) return
        state.lastStrictMode = enterFlag
        try {
            listener.onForegroundChanged(enterFlag)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * A worker waits up to keepAliveSeconds in total for work; awaitNanos returns the time left,
     * so repeated wakeups without work still end the wait.
     */
    private fun awaitTask(firstRun: Boolean): Task<*>? {
        lock.lock()
        try {
            // The slot reserved for this thread in dispatchTasks is released once the thread
            // reaches the lock, because from here on it is counted as an idle waiter or as active.
            if (firstRun) reservedThreads--
            var remainingNanos = TimeUnit.SECONDS.toNanos(config.keepAliveSeconds)
            while (true) {
                val task = pollNextTask()
                if (task != null) return task
                // Idle for the whole keep-alive time: the worker exits
                if (remainingNanos <= 0) {
                    // The worker count is lowered under the same lock as the empty poll, so
                    // dispatchTasks never counts a thread that is about to exit.
                    workerCount--
                    return null
                }
                idleWaiters++
                try {
                    remainingNanos = workAvailable.awaitNanos(remainingNanos)
                } catch (ignored: InterruptedException) {
                    // fall through to re-check queues
                } finally {
                    // Any wakeup, including a timeout, uses up one outstanding signal, so
                    // dispatchTasks does not count the same idle thread as already signalled.
                    idleWaiters--
                    if (pendingSignals > 0) {
                        pendingSignals--
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Called with the lock held; works out how many workers should be busy, wakes idle ones first
     * and starts new threads for the rest. Returns true when more tasks are queued than workers
     * are covered.
     */
    private fun dispatchTasks(): Boolean {
        // 最大可并发 = 基线 + min(阻塞权重, maxBlockingCompensation)
        val compensated = minOf(activeWeight, config.maxBlockingCompensation)
        // Normal: limited by core limit and available normal queue
        val normalQueuedCount = minOf(normalQueue.size, (computeCoreLimit() - normalRunning + normalWeight).coerceAtLeast(0))
        // Background: limited by worker limit (SchedStat) and available background queue
        val backgroundQueuedCount = minOf(backgroundQueue.size, (maxWorkers() - backgroundRunning + backgroundWeight).coerceAtLeast(0))
        // UI and deferred work is not bounded by a lane limit
        val uiQueuedCount = uiQueue.size + deferredQueue.size
        // NORMAL/BACKGROUND share the non-UI slots (at least 1) minus the ones already running
        val nonUiSlots = (maxOf(compensated + poolSize - config.minThreads, 1) - normalRunning - backgroundRunning)
            .coerceAtLeast(0)
        // Example: poolSize 4, minThreads 1, no weight, normal queue 5, core limit 3,
        // normalRunning 1, one UI task, activeTasks 2: normal count 2, nonUiSlots 2, effectiveMax
        // 4, so want is min(2 + 1, 2) = 2.
        val effectiveMax = poolSize + compensated

        val want = minOf(
            minOf(normalQueuedCount + backgroundQueuedCount, nonUiSlots) + uiQueuedCount,
            (effectiveMax - activeTasks).coerceAtLeast(0)
        )

        // 优先唤醒空闲线程，不够时再创建新线程
        var covered = reservedThreads + pendingSignals
        // Threads already started but not yet waiting, and signals not yet consumed, already cover
        // part of the demand.
        var needed = maxOf(0, want - covered)
        var idleAvailable = idleWaiters - pendingSignals
        while (needed > 0 && idleAvailable > 0) {
            // Counting each signal keeps later calls from signalling the same idle waiter again
            // before it wakes.
            pendingSignals++
            workAvailable.signal()
            needed--
            idleAvailable--
            covered++
        }
        // New threads are started only while the total stays under poolSize plus the capped
        // compensation.
        while (needed > 0 && workerCount < effectiveMax) {
            workerCount++
            reservedThreads++
            if (!spawnWorker()) break
            needed--
            covered++
        }
        // BACKGROUND tasks count as pending only while the background lane has a nonzero limit.
        return (normalQueue.size + uiQueue.size + deferredQueue.size + (if (maxWorkers() > 0) backgroundQueue.size else 0)) > covered
    }

    /**
     * workerCount and reservedThreads are already raised by the caller; if starting the thread
     * throws, both are lowered again and false stops the spawn loop.
     */
    private fun spawnWorker(): Boolean {
        updateStats()
        return try {
            Thread({ workerLoop(true) }, "sc-worker-${threadCounter.incrementAndGet()}").start()
            true
        } catch (t: Throwable) {
            workerCount--
            reservedThreads--
            false
        }
    }

    /**
     * The enqueue time is stamped before the lock is taken, so queue-wait figures include any time
     * spent waiting for the lock.
     */
    fun enqueue(task: Task<*>) {
        task.enqueuedAt = SystemClock.uptimeMillis()
        slowTaskTracker?.let {
            val busy = SchedStatChecker.isBusy()
            // The per-name entry is changed under the tracker's own lock, not the scheduler's, so
            // stats recording never holds the scheduler lock.
            synchronized(it.lock) {
                val e = it.entry(task.name, task.priority)
                e.total++
                if (busy) e.blocked++
            }
            DefaultConcurrencyRuntime.scheduleStatsFlush()
        }
        val hasUndispatched = lock.withLock {
            val targetQueue = queueFor(task.priority)
            targetQueue.offer(task)
            updateStats()
            dispatchTasks()
        }
        // Arming the detector and notifying the runtime happen after the lock is released.
        if (hasUndispatched && hasLimit) DefaultConcurrencyRuntime.armBlockingDetector()
        if (PriorityMapper.mapPriority(task.priority) != ThreadLane.UI) DefaultConcurrencyRuntime.onNonUiTaskEnqueued()
    }

    private fun workerLoop(firstRun: Boolean) {
        var firstWork = firstRun
        // The same WorkerState serves every task on this thread; it is removed when the loop ends,
        // so later lookups by onPolicyViolation find nothing.
        val state = workerStates.computeIfAbsent(Thread.currentThread()) {
            WorkerState(Process.myTid())
        }
        try {
            while (true) {
                // Null means the keep-alive time ran out with no work and workerCount was already
                // lowered.
                val task = awaitTask(firstWork) ?: break
                firstWork = false
                runTask(state, task)
            }
        } finally {
            workerStates.remove(Thread.currentThread())
        }
    }

    /**
     * Callers hold the lock. Example: maxBlockingCompensation 2 and three blocking tasks give
     * activeWeight 3, but pollNextTask and dispatchTasks add only 2 extra slots.
     */
    private fun updateWeights(state: WorkerState, task: Task<*>) {
        // Weight only counts when compensation is enabled (maxBlockingCompensation > 0).
        val desired = config.maxBlockingCompensation > 0 && (
            (state.nestingCount > 0 && !state.blockedFlag)
            || state.suspendedFlag
        )
        if (desired == state.weightedFlag) return
        state.weightedFlag = desired
        val delta = if (desired) 1 else -1
        activeWeight += delta
        if (desired) updateStats()
        // UI tasks add only to activeWeight, because the UI lane has no separate running count to
        // offset.
        when (PriorityMapper.mapPriority(task.priority)) {
            ThreadLane.UI -> {}
            ThreadLane.NORMAL -> normalWeight += delta
            ThreadLane.BACKGROUND -> backgroundWeight += delta
        }
        // Only a rise in weight can free capacity, so only that case dispatches at once; a drop is
        // handled when the worker next polls.
        if (desired) dispatchTasks()
    }

    /**
     * Builds a [TaskRecord] for slow-task reporting.
     * [stack], if given, is stored in the record together with its first frame
     * whose class is not under one of the configured ignored packages.
     */
    private fun buildSlowTaskReport(
        task: Task<*>,
        thread: Thread,
        nowUptime: Long,
        cpuTime: Long,
        finished: Boolean,
        stack: Array<StackTraceElement>?
    ): TaskRecord {
        // Null when no stack is given or every frame's class starts with an ignored package
        // prefix.
        val firstStack = stack?.firstOrNull { frame ->
            frame.className.let { config.ignoredPackages.none { p -> it.startsWith(p) } }
        }
        val traceStr = task.trace?.toString()
        // Stackshot: walk the full trace chain to capture every nesting level;
        // each level shows where it was submitted and the caller's frames.
        val stackshotTrace = run {
            val t0 = task.trace ?: return@run null
            // Without a cause on the first trace level there are no frames to show, so no
            // stackshot text is built.
            if (t0.cause == null) return@run null // no cause, skip building string
            val sb = StringBuilder()
            var d: TaskTrace? = t0
            while (d != null) {
                val n = d.name
                sb.append(n)
                // Entries named "[...]" get no submitter or thread line, only their name.
                val hasC = n == "[...]"
                val caller = d.parent
                if (!hasC) {
                    sb.append(" <- submitted")
                    if (caller != null) { sb.append(" by "); sb.append(caller.name) }
                    val tn = d.threadName
                    if (tn != null) { sb.append(" on "); sb.append(tn) }
                }
                sb.append('\n')
                val expt = d.cause
                if (expt != null) {
                    val e = expt.stackTrace
                    // Skip framework and JDK Executor frames to reach the caller's user code
                    var cs = 0
                    while (cs < e.size) {
                        val f = e[cs]
                        if (TaskTrace.isFramework(f)) { cs++; continue }
                        // Leading framework and java.util.concurrent frames are skipped so the
                        // listing starts at the submitting caller's own code.
                        if (f.className.startsWith("java.util.concurrent.")) { cs++; continue }
                        break
                    }
                    // Find the next framework frame after the call-site
                    var ce = cs
                    // The caller's frames end at the next framework frame; without one they run to
                    // the end of the trace.
                    while (ce < e.size && !TaskTrace.isFramework(e[ce])) ce++
                    val hasFramework = ce < e.size
                    // Drop trailing JUC executor frames right before that framework frame
                    while (ce > cs && hasFramework) {
                        val f = e[ce - 1]
                        if (!f.className.startsWith("java.util.concurrent.")) break
                        ce--
                    }
                    val callerEnd = ce
                    // Example: frames [framework, juc, A, B, juc, framework] give cs 2 and ce 5,
                    // trimmed back to 4, so A and B are printed; more than 24 frames end in an
                    // ellipsis line.
                    val end = minOf(callerEnd, cs + 24)
                    for (fi in cs until end) {
                        sb.append("    at ")
                        sb.append(e[fi])
                        sb.append('\n')
                    }
                    if (end < callerEnd) sb.append("    ...\n")
                }
                // Moves to the parent trace, so the text lists nesting levels from the innermost
                // submission outward.
                d = caller
            }
            sb.toString().trim()
        }
        return TaskRecord(
            task.name,
            task.priority,
            thread.name,
            task.startedAt - task.enqueuedAt,
            nowUptime - task.startedAt,
            cpuTime,
            0L,
            finished,
            stack,
            firstStack,
            traceStr,
            stackshotTrace
        )
    }

    /**
     * Called by the foreground listener on the thread where the violation happened; a missing task
     * means the thread is not a worker or is idle.
     */
    private fun onPolicyViolation(kind: BlockingKind, throwable: Throwable) {
        val task = workerStates[Thread.currentThread()]?.currentTask
        if (task == null && !violationReported) {
            // The error about unattributed violations is sent only the first time; every violation
            // is still passed to the reporter with name "unknown".
            violationReported = true
            config.monitor.onTaskError(
                "blocking-check", TaskPriority.NORMAL,
                IllegalStateException("StrictMode violation was not delivered on a worker thread, tasks cannot be attributed")
            )
        }
        violationReporter.report(
            kind,
            task?.name ?: "unknown",
            task?.priority ?: TaskPriority.NORMAL,
            throwable.stackTrace
        )
    }

    /**
     * Called with the lock held; only raises peak values and never lowers them.
     */
    private fun updateStats() {
        if (workerCount > stats.peakWorkers) stats.peakWorkers = workerCount
        if (activeTasks > stats.peakActive) stats.peakActive = activeTasks
        if (activeWeight > stats.peakWeighted) stats.peakWeighted = activeWeight
        val cappedW = minOf(activeWeight, config.maxBlockingCompensation)
        if (cappedW > stats.peakCompensated) stats.peakCompensated = cappedW
        val uiSize = uiQueue.size
        val normalSize = normalQueue.size
        // Deferred tasks are counted in the background figure, as noted at the queue's
        // declaration.
        val backgroundSize = backgroundQueue.size + deferredQueue.size
        if (uiSize > stats.peakUiQueued) stats.peakUiQueued = uiSize
        if (normalSize > stats.peakNormalQueued) stats.peakNormalQueued = normalSize
        if (backgroundSize > stats.peakBackgroundQueued) stats.peakBackgroundQueued = backgroundSize
        val total = uiSize + normalSize + backgroundSize
        if (total > stats.peakQueued) stats.peakQueued = total
    }
}
