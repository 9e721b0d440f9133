/*
 * Turns blocking violations into TaskPoolSnapshot reports that are deduplicated by task name, kind
 * and the first stack frame outside frameworkPackages, and crashes through crashHandler when
 * blockingCheck is CRASH. A thread-local flag drops reports made from inside a report call, such
 * as a blocking call made by the monitor callback.
 */
package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.BlockingCheckMode
import com.dalveren.app.infra.concurrency.api.BlockingCrashException
import com.dalveren.app.infra.concurrency.api.BlockingKind
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskPoolSnapshot
import com.dalveren.app.infra.concurrency.api.TaskPriority
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class ConcurrencyReporter(
  private val config: ConcurrencyConfig,
  private val crashHandler: (Throwable) -> Unit
) {
  private val reportedKeys = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
  private val reentryGuard = ThreadLocal<Boolean>()

  fun report(
    kind: BlockingKind,
    name: String,
    priority: TaskPriority,
    trace: Array<StackTraceElement>
  ) {
    if (reentryGuard.get() == true) return
    reentryGuard.set(true)
    try {
      val topFrame = trace.firstOrNull { element ->
        config.frameworkPackages.none { element.className.startsWith(it) }
      }
      val key = "${name}|$kind|${topFrame?.className}.${topFrame?.methodName}"
      // At most 1000 distinct keys such as "name|FUTURE_GET|Class.method" are reported; after
      // that, and for repeated keys, the method returns early.
      if (reportedKeys.size >= 1000 || !reportedKeys.add(key)) return
      val snapshot = TaskPoolSnapshot(name, priority, kind, trace, topFrame, key, false)
      runCatching { config.monitor.onPoolSnapshot(snapshot) }
      if (config.blockingCheck == BlockingCheckMode.CRASH) {
        crashHandler(BlockingCrashException(snapshot))
      }
    } finally {
      reentryGuard.remove()
    }
  }
}
