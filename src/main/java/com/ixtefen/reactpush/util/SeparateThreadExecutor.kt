package com.ixtefen.reactpush.util

/** Runs a task on a thread of its own, apart from React push's shared pool. */
object SeparateThreadExecutor {

    @JvmStatic
    fun execute(task: Runnable) {
        Thread(task, "ReactPush-sync").start()
    }
}
