/*
 * Holds the process-wide task runtime: it keeps a copied config, caches one executor per priority,
 * name and blocking key, and turns every submitted Runnable into a Task handed to the tracker
 * returned by getTracker(). Worker threads bracket blocking work with acquire and release, which
 * keep nesting and blocked counts under the tracker's lock. The schedule* methods post one-shot
 * jobs to a single daemon scheduler thread, and each job kind has its own AtomicBoolean so that at
 * most one is pending. The tracker is built on first access with whatever config is current then,
 * so initialize must run earlier for its config to reach the tracker.
 */
package com.dalveren.app.infra.concurrency.impl

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskCategory
import com.dalveren.app.infra.concurrency.api.TaskCrashException
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.concurrency.api.TaskRuntime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.withLock

internal object DefaultConcurrencyRuntime : TaskRuntime {
  /**
   * Volatile, so a config replaced by initialize is seen by the scheduler thread and by worker
   * threads without locking.
   */
  @Volatile
  override var config: ConcurrencyConfig = ConcurrencyConfig().copyConfig()
    private set

  private val executors = ConcurrentHashMap<String, ExecutorService>()
  /**
   * Each flag is set by compareAndSet before its job is scheduled and cleared when the job starts,
   * so calls made while a job of that kind is pending are dropped.
   */
  private val monitorScheduled = AtomicBoolean(false)
  private val watchdogScheduled = AtomicBoolean(false)
  private val priorityScheduled = AtomicBoolean(false)
  private val stallScheduled = AtomicBoolean(false)
  private val deferredScheduled = AtomicBoolean(false)
  val crashHandler: (Throwable) -> Unit = ::crashApp
  private val taskCounter = AtomicLong(0L)
  /**
   * One daemon thread runs all timed jobs, so they never overlap and never keep the process alive;
   * it is created on the first schedule call.
   */
  private val scheduler by lazy {
    ScheduledThreadPoolExecutor(1) { r ->
      Thread({
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
        r.run()
      }, "concurrency-scheduler").apply {
        isDaemon = true
      }
    }
  }
  private val state by lazy { ConcurrencyScheduler(scheduler, this.config) }
  /**
   * Code below reaches the reporter through null checks and safe calls, so a null from create()
   * turns off counting and cleanup logging.
   */
  private val reporter by lazy { CounterHolder.create() }

  fun getTracker(): ConcurrencyScheduler = state

  fun getScheduler(): ScheduledThreadPoolExecutor = scheduler

  override fun initialize(application: Application, config: ConcurrencyConfig) {
    this.config = config.copyConfig()
    BlockingGetGuard.failOnBlockingGet = config.strictMode
    SceneMonitor.sceneListeners.add(SceneChangeListener())
    SceneMonitor.config = config
    if (config.sceneDetection) {
      // startScene runs on the main thread, either directly or by posting to SceneMonitor's main
      // handler.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SceneMonitor.startScene(TaskCategory.STARTUP, config.startupTimeoutMs)
      } else {
        SceneMonitor.mainHandler.post {
          SceneMonitor.startScene(TaskCategory.STARTUP, config.startupTimeoutMs)
        }
      }
      application.registerActivityLifecycleCallbacks(SceneMonitor.lifecycleWatcher)
    }
    if (config.debugOverlay) {
      // Optional helpers are looked up in this package by name
      val cls = "${javaClass.name.substringBeforeLast('.')}.DebugOverlay"
      // A missing class or INSTANCE field throws ReflectiveOperationException and an object that
      // is not an AppInitializer fails the as? cast; either way the result is null and the helper
      // is skipped.
      val debugOverlay = try {
        Class.forName(cls).getField("INSTANCE").get(null) as? AppInitializer
      } catch (_: ReflectiveOperationException) {
        null
      }
      debugOverlay?.initialize(application)
    }
    if (config.peakDumpEnabled) {
      val cls = "${javaClass.name.substringBeforeLast('.')}.PeakRecorder"
      val recorder = try {
        Class.forName(cls).getField("INSTANCE").get(null) as? AppInitializer
      } catch (_: ReflectiveOperationException) {
        null
      }
      recorder?.initialize(application)
    }
  }

  override fun createExecutor(priority: TaskPriority, name: String, blocking: Boolean): ExecutorService {
    // For example HIGH, "io" and true give "HIGH-io-true"; the same triple always gets the cached
    // GroupExecutor back.
    val key = "${priority}-$name-$blocking"
    return executors.getOrPut(key) {
      GroupExecutor(priority, name, blocking)
    }
  }

  override fun acquire() {
    val t = getTracker()
    // Returns silently on threads the tracker does not know and on workers that have no current
    // task.
    val ws = t.workerStates[Thread.currentThread()] ?: return
    val task = ws.currentTask ?: return
    // Both clocks are read before the lock is taken, so they mark the call itself and not the
    // moment the lock was won.
    val now = SystemClock.uptimeMillis()
    val cpu = SystemClock.currentThreadTimeMillis()
    t.lock.withLock {
      // Only the outermost acquire, where nestingCount goes from 0 to 1, counts the worker as
      // blocked and restarts its timers; acquire, acquire, release, release leaves blockedCount
      // raised by 1 and then back to its starting value.
      if (ws.nestingCount++ == 0) {
        t.blockedCount++
        ws.blockedFlag = false
        ws.taskStartUptime = now
        ws.taskStartCpuTime = cpu
        ws.completedCount++
      }
      t.updateWeights(ws, task)
    }
    t.updateQueue(ws)
    if (t.hasLimit) scheduleRecord()
  }

  override fun release() {
    getTracker().let { t ->
      val ws = t.workerStates[Thread.currentThread()] ?: return
      val task = ws.currentTask ?: return
      val now = android.os.SystemClock.uptimeMillis()
      val cpu = android.os.SystemClock.currentThreadTimeMillis()
      t.lock.withLock {
        // The nestingCount > 0 check keeps an unmatched release from driving the count below zero;
        // only the release that brings it back to 0 lowers blockedCount.
        if (ws.nestingCount > 0) {
          ws.nestingCount--
          if (ws.nestingCount == 0) {
            t.blockedCount--
            ws.blockedFlag = false
            ws.taskStartUptime = now
            ws.taskStartCpuTime = cpu
            ws.completedCount++
          }
        }
        t.updateWeights(ws, task)
      }
      t.updateQueue(ws)
    }
  }

  fun applyThreadPriorities() {
    scheduleStallCheck()
    val t = getTracker()
    // Dispatch runs under the lock; a true result, when the tracker has a limit, also arms the
    // watchdog.
    val promote = t.lock.withLock { t.dispatchTasks() }
    if (promote && t.hasLimit) scheduleRecord()
    for (ws in t.workerStates.values) {
      val task = ws.currentTask ?: continue
      if (PriorityMapper.mapPriority(task.priority) != ThreadLane.BACKGROUND) continue
      // Only background-lane workers that are not flagged in-task have their OS priority set to
      // the value from priorityFor; exceptions are swallowed so the loop reaches the remaining
      // workers.
      if (ws.inTaskFlag != 0) continue
      val tid = ws.tid
      val desired = t.priorityFor(task)
      try {
        android.os.Process.setThreadPriority(tid, desired)
      } catch (_: Exception) {
      }
    }
    if (SceneMonitor.isBusy()) {
      scheduleMonitor()
    }
  }

  /**
   * Counts every finished task, logs only monitored tasks that have failOnBlocking set, and
   * removes the task from its priority queue under the lock.
   */
  fun onTaskFinished(task: Task<*>) {
    taskCounter.incrementAndGet()
    if (task.monitored) {
      val c = reporter
      if (c != null) {
        if (task.failOnBlocking) {
          c.logFinished(task.name)
        }
      }
    }
    val t = getTracker()
    t.lock.withLock {
      t.queueFor(task.priority).remove(task)
    }
  }

  /**
   * Also called with a null error when a task succeeds: that case is logged as a success and then
   * returns before the monitor and the crash handler run.
   */
  fun onTaskFailed(task: Task<*>, error: Throwable?) {
    if (task.monitored) {
      val c = reporter
      if (c != null) {
        if (error == null) {
          c.logSuccess(task.name)
        } else {
          c.logFailure(task.name, error)
        }
      }
    }
    if (error == null) return
    config.monitor.onTaskFailed(task.name, task.priority, error)
    if (config.crashOnTaskError) {
      crashHandler(TaskCrashException(task.name, task.priority, error))
    }
  }

  fun scheduleMonitor() {
    if (!monitorScheduled.compareAndSet(false, true)) return
    // Uses a third of the first maxDeferMs value, or 15000 / 3 = 5000 ms when there is none; the
    // delay is never below 1000 ms, so 2400 gives 800 and is raised to 1000.
    val thresholdMs = (config.maxDeferMs.values.firstOrNull() ?: 15000L).div(3)
    getScheduler().schedule(
      {
        monitorScheduled.set(false)
        if (!SceneMonitor.isBusy()) return@schedule
        getTracker().promotePending()
      },
      maxOf(thresholdMs, 1000L),
      TimeUnit.MILLISECONDS
    )
  }

  fun scheduleRecord() {
    if (!watchdogScheduled.compareAndSet(false, true)) return
    getScheduler().schedule(
      {
        watchdogScheduled.set(false)
        // Runs blockDetectMs after scheduling and hands the tracker a callback that can start the
        // stall-report job.
        getTracker().retryDeadlockWatch(scheduleUpdate = { schedulePriorityUpdate() })
      },
      config.blockDetectMs,
      TimeUnit.MILLISECONDS
    )
  }

  fun scheduleStallCheck() {
    // Nothing is scheduled when the threshold is zero or negative or scene detection is off.
    if (config.mainStallThresholdMs <= 0L || !config.sceneDetection) return
    if (!stallScheduled.compareAndSet(false, true)) return
    getScheduler().schedule(
      {
        // The flag is cleared only inside the checkMainStall callback, which then schedules
        // WatchdogTickRunnable after the returned delay, with a minimum of 1 ms.
        SceneMonitor.checkMainStall { rescheduleMs ->
          stallScheduled.set(false)
          getScheduler().schedule(
            WatchdogTickRunnable(),
            if (rescheduleMs > 0L) rescheduleMs else 1L,
            TimeUnit.MILLISECONDS
          )
        }
      },
      if (config.mainStallCheckIntervalMs < 1L) 1L else config.mainStallCheckIntervalMs,
      TimeUnit.MILLISECONDS
    )
  }

  fun scheduleCleanup() {
    if (!deferredScheduled.compareAndSet(false, true)) return
    getScheduler().schedule(
      {
        deferredScheduled.set(false)
        // After priorityUsageReportMs, every entry returned by flushAll is logged as cleanup and
        // ConcurrencyWatcher is flushed.
        reporter?.flushAll()?.forEach { pair ->
          reporter?.logCleanup(pair)
        }
        ConcurrencyWatcher.flush()
      },
      config.priorityUsageReportMs,
      TimeUnit.MILLISECONDS
    )
  }

  fun schedulePriorityUpdate() {
    if (!priorityScheduled.compareAndSet(false, true)) return
    getScheduler().schedule(
      {
        priorityScheduled.set(false)
        getTracker().reportStallMain()
      },
      if (config.slowExecMs / 2 < 100L) {
        100L
      } else {
        config.slowExecMs / 2
      },
      TimeUnit.MILLISECONDS
    )
  }

  /**
   * True when the main thread is BLOCKED, WAITING or TIMED_WAITING at the moment of the call.
   */
  fun mainThreadWaiting(): Boolean {
    val mainThread = Looper.getMainLooper().thread
    val state = mainThread.state
    return state == Thread.State.BLOCKED || state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING
  }

  /**
   * Builds a fresh config with the same values and collections, but wraps the monitor in a
   * ListenerGuard unless it already is one.
   */
  fun ConcurrencyConfig.copyConfig(): ConcurrencyConfig {
    return ConcurrencyConfig(
      poolSize,
      reservedForUi,
      backgroundLimit,
      throttleNormalWhenBusy,
      keepAliveSeconds,
      maxBlockingCompensation,
      blockDetectMs,
      blockingCheck,
      blockingCheckDisk,
      monitor = monitor.let { if (it !is ListenerGuard) ListenerGuard(it) else it },
      sceneDetection = sceneDetection,
      touchReleaseDelayMs = touchReleaseDelayMs,
      scrollIdleDelayMs = scrollIdleDelayMs,
      scrollAfterTouchWindowMs = scrollAfterTouchWindowMs,
      firstScreenActivity = firstScreenActivity,
      launchExcludedActivities = launchExcludedActivities,
      startupGraceMs = startupGraceMs,
      startupTimeoutMs = startupTimeoutMs,
      launchGraceMs = launchGraceMs,
      launchTimeoutMs = launchTimeoutMs,
      navigationGraceMs = navigationGraceMs,
      navigationTimeoutMs = navigationTimeoutMs,
      mainStallThresholdMs = mainStallThresholdMs,
      mainStallCheckIntervalMs = mainStallCheckIntervalMs,
      mainStallGraceMs = mainStallGraceMs,
      maxDeferMs = maxDeferMs,
      slowWaitMs = slowWaitMs,
      slowExecMs = slowExecMs,
      priorityUsageReportMs = priorityUsageReportMs,
      frameworkPackages = frameworkPackages,
      traceEnabled = traceEnabled,
      traceStackEnabled = traceStackEnabled,
      perfettoTraceEnabled = perfettoTraceEnabled,
      debugOverlay = debugOverlay,
      peakDumpEnabled = peakDumpEnabled,
      dedicatedThreadAllowlist = dedicatedThreadAllowlist,
      mainLockWaitReportMs = mainLockWaitReportMs,
      strictMode = strictMode,
      crashOnTaskError = crashOnTaskError,
    )
  }

  private class GroupExecutor(private val priority: TaskPriority, private val groupName: String, private val blocking: Boolean) :
    ConcurrentExecutor() {
    /**
     * Wraps the Runnable with Executors.callable, so the task's result is null; these tasks are
     * never monitored, and the tracker decides when they run.
     */
    override fun execute(command: Runnable) {
      val task = Task(
        groupName,
        priority,
        java.util.concurrent.Executors.callable(command),
        blockingHint = blocking,
      )
      task.monitored = false
      task.failOnBlocking = false
      getTracker().submit(task)
    }
  }
}

private fun crashApp(error: Throwable) {
  val name = if (error is TaskCrashException) "sc-task-crash" else "sc-blocking-crash"
  // The error is thrown on a new thread, so the uncaught-exception handler receives it under a
  // name that tells task crashes from blocking crashes, while the caller's thread returns
  // normally.
  Thread {
    throw error
  }.apply {
    this.name = name
  }.start()
}
