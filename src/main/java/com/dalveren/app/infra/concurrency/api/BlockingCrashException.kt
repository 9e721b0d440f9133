package com.dalveren.app.infra.concurrency.api

/** Thrown through the crash handler when blockingCheck is CRASH and a task blocks undeclared. */
class BlockingCrashException(val snapshot: TaskPoolSnapshot) :
    RuntimeException("Task '${snapshot.name}' [${snapshot.priority}] blocked on ${snapshot.kind} at ${snapshot.topFrame}")
