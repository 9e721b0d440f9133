package com.dalveren.app.ui.home.native_home

import android.os.Handler
import android.os.Looper
import com.dalveren.app.application.schedule.ScheduleType
import java.util.concurrent.Executors

/** Runs the native home's named tasks: IO ones on a background thread, others on the main thread. */
object NativeHomeTaskScheduler {
    private val io = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun schedule(type: ScheduleType, name: String, task: Runnable) {
        if (type == ScheduleType.IO) io.execute(task) else main.post(task)
    }
}
