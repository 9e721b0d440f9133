package com.dalveren.luban.threads

/** Runs the SDK's background tasks on its own thread. */
object ThreadPoolHolder {
    fun execute(task: Runnable) {
        LubanThreadPool.execute(task)
    }
}
