/*
 * Wraps a TaskEventListener so that every callback is forwarded to the delegate and any Throwable
 * it throws is caught and swallowed, letting the caller go on. Each caught throwable adds a key
 * made of a fixed prefix and the exception class name to a concurrent set, which ignores repeats
 * and stops taking new keys once it holds 100.
 */
package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.PriorityUsageReport
import com.dalveren.app.infra.concurrency.api.TaskEventListener
import com.dalveren.app.infra.concurrency.api.TaskPoolSnapshot
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.concurrency.api.TaskRecord
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 监听器保护代理。
 *
 * - 异常隔离：所有调用 try-catch，避免单个监听器异常影响其他逻辑
 * - 错误去重：通过 errorKeys 集合，同一类型错误仅记录一次（最多 100 个 key）
 *
 * @param delegate 真实监听器
 */
class ListenerGuard(
    private val delegate: TaskEventListener,
) : TaskEventListener {
    /** 已记录的错误 key（去重） */
    private val errorKeys = Collections.newSetFromMap<String>(ConcurrentHashMap())

    override fun onTaskSubmitted(
        workerId: String,
        priority: TaskPriority,
        queueDeadlineMillis: Long,
    ) {
        // Catches Throwable rather than Exception, so errors thrown by the delegate are swallowed
        // too.
        try {
            delegate.onTaskSubmitted(workerId, priority, queueDeadlineMillis)
        } catch (t: Throwable) {
            // 抑制异常，避免阻塞主流程；同一异常仅记录一次
            val key = "onTaskBlocked/${t.javaClass.name}"
            // The size check runs before add: once 100 keys are stored, new kinds of failure are
            // still swallowed but no longer recorded, and a repeat of a stored key changes
            // nothing.
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onTaskFinished(record: TaskRecord) {
        try {
            delegate.onTaskFinished(record)
        } catch (t: Throwable) {
            val key = "onTaskSlowExec/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onTaskTrace(tag: String) {
        try {
            delegate.onTaskTrace(tag)
        } catch (t: Throwable) {
            val key = "onBlockingGetOnMainThread/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onPriorityUsage(report: PriorityUsageReport) {
        try {
            delegate.onPriorityUsage(report)
        } catch (t: Throwable) {
            val key = "onPriorityUsage/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onTaskFailed(
        workerId: String,
        priority: TaskPriority,
        throwable: Throwable,
    ) {
        try {
            delegate.onTaskFailed(workerId, priority, throwable)
        } catch (t: Throwable) {
            // Each callback uses its own prefix, so the same exception class thrown from two
            // different callbacks is stored as two keys.
            val key = "onTaskError/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onPoolSnapshot(snapshot: TaskPoolSnapshot) {
        try {
            delegate.onPoolSnapshot(snapshot)
        } catch (t: Throwable) {
            val key = "onUndeclaredBlocking/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onTaskDropped(
        workerId: String,
        priority: TaskPriority,
    ) {
        try {
            delegate.onTaskDropped(workerId, priority)
        } catch (t: Throwable) {
            val key = "onBlockingMisdeclared/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }

    override fun onTaskStarted(
        workerId: String,
        priority: TaskPriority,
        queueWaitMillis: Long,
    ) {
        try {
            // As with the other callbacks, a delegate failure never reaches the caller, and the
            // arguments are passed through unchanged.
            delegate.onTaskStarted(workerId, priority, queueWaitMillis)
        } catch (t: Throwable) {
            val key = "onTaskSlowWait/${t.javaClass.name}"
            if (errorKeys.size < 100) {
                errorKeys.add(key)
            }
        }
    }
}
