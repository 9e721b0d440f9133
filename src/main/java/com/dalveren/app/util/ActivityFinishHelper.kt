package com.dalveren.app.util

import android.app.Activity

/** The screens finished, by the task id that opened them, the newest kept. */
object ActivityFinishHelper {
    @JvmField
    val finishedTasks = mutableMapOf<Int, String>()

    @JvmStatic
    fun onFinish(taskId: Int, activity: Activity) {
        finishedTasks[taskId] = activity.javaClass.name
    }
}
