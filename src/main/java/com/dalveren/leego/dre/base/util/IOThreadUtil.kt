package com.dalveren.leego.dre.base.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The DRE modules' pool for file work off the calling thread. */
object IOThreadUtil {
    private val pool: ExecutorService = Executors.newCachedThreadPool { Thread(it, "DRE-IO") }

    @JvmStatic
    fun runOnPoolThread(block: () -> Unit) {
        pool.execute(block)
    }
}
