package com.dalveren.app.application.schedule

/** Runs named tasks on the app's scheduler queues. */
interface TaskScheduleService {
    fun execute(type: ScheduleType, name: String, task: Runnable)
}
