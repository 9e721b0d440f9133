package com.dalveren.app.infra.concurrency.api

/** Priorities of runtime tasks, from the most urgent to work that waits for idle time. */
enum class TaskPriority { IMMEDIATE, HIGH, NORMAL, LOW, IDLE }
