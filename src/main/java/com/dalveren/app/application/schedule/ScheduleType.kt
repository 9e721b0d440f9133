package com.dalveren.app.application.schedule

/** The queue a scheduled task runs on. */
enum class ScheduleType {
    NORMAL,
    IO,
    NET,
    ORDERED,
    URGENT
}
