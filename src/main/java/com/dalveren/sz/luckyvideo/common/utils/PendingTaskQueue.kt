package com.dalveren.sz.luckyvideo.common.utils

/** Work held back until the video module is ready; RunPendingTasks runs it once, under the lock, and empties it. */
object PendingTaskQueue {
    @JvmField
    val lock = Any()

    @JvmField
    val tasks = ArrayList<Runnable>()
}
