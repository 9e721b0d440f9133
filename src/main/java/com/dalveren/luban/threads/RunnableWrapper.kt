package com.dalveren.luban.threads

/** Runs a task on a pool thread, and reports its failure rather than ending the thread. */
class RunnableWrapper(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }
}
