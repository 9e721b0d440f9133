package com.dalveren.shopeetracker.interfaces

/** A task whose work, in safeRun, runs through RunnableFactory so that it never throws. */
interface SafeRunnable : Runnable {
    fun safeRun()
}
