package com.dalveren.luban.module.cpu.business

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Adds up the CPU time of the app's runnables, by runnable name. */
object CpuAsmEntry {

    private val cpuTime = ConcurrentHashMap<String, AtomicLong>()

    /** Books the thread CPU time since [threadTimeStart] to [name]. */
    @JvmStatic
    fun asmRunnableEntry(threadTimeStart: Long, name: String) {
        val spent = SystemClock.currentThreadTimeMillis() - threadTimeStart
        cpuTime.getOrPut(name) { AtomicLong() }.addAndGet(spent)
    }
}
