package com.dalveren.app.application.schedule

/** Runs named tasks on the app's scheduler queues. */
interface TaskScheduleService {
    fun execute(type: ScheduleType, name: String, task: Runnable)

    /** The executor of the queue, for a caller that runs its own tasks on it. */
    fun acquireExecutorService(type: ScheduleType, name: String): java.util.concurrent.ExecutorService
}
