package com.dalveren.app.infra.concurrency.api

/**
 * One reported blocking call of a task: its kind, the stack at the call, the first frame outside
 * the framework packages and the key that reports are deduplicated by.
 */
class TaskPoolSnapshot(
    val name: String,
    val priority: TaskPriority,
    val kind: BlockingKind,
    val stackTrace: Array<StackTraceElement>,
    val topFrame: StackTraceElement?,
    val key: String,
    val declared: Boolean,
) {
    override fun toString(): String = "TaskPoolSnapshot($key, $priority, declared=$declared)"
}
