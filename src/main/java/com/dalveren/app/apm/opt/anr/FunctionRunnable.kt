package com.dalveren.app.apm.opt.anr

/** Runs a Kotlin function as a Runnable. */
class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() = function()
}
