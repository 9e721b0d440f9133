/*
 * Checks blocking get() calls: worker threads running a task outside acquire/release are reported,
 * and main-thread calls are traced and, in strict mode, fail.
 */
package com.dalveren.app.infra.concurrency.impl

import android.os.Looper
import com.dalveren.app.infra.concurrency.api.BlockingCheckMode
import com.dalveren.app.infra.concurrency.api.BlockingKind

internal object BlockingGetGuard {
  @Volatile
  var failOnBlockingGet: Boolean = false

  fun check(name: String) {
    // Off the main thread, only worker threads with a current task and a nestingCount of 0 or less
    // are reported; other threads return without a report.
    if (Looper.myLooper() !== Looper.getMainLooper()) {
      val tracker = DefaultConcurrencyRuntime.getTracker()
      if (tracker.config.blockingCheck != BlockingCheckMode.OFF) {
        val thread = Thread.currentThread()
        tracker.workerStates[thread]?.let { ws ->
          ws.currentTask?.let { task ->
            if (ws.nestingCount <= 0) {
              tracker.violationReporter.report(
                BlockingKind.FUTURE_GET,
                task.name,
                task.priority,
                thread.stackTrace,
              )
            }
          }
        }
      }
      return
    }
    DefaultConcurrencyRuntime.config.monitor.onTaskTrace(name)
    // Set from config.strictMode in initialize; error() throws IllegalStateException in the
    // caller.
    if (failOnBlockingGet) {
      error("Blocking get() on main thread: $name")
    }
  }
}
