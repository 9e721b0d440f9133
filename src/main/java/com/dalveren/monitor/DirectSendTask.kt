/*
 * Sends one prebuilt log string directly with strategy 3; run only hands the task to
 * RunnableFactory.execute, and the sending itself is in safeRun.
 */
package com.dalveren.monitor

import com.dalveren.shopeetracker.eventhandler.EventSenderManager
import com.dalveren.shopeetracker.interfaces.RunnableFactory
import com.dalveren.shopeetracker.interfaces.SafeRunnable

/**
 * 通过 EventSenderManager 直接发送一条日志数据。
 */
class DirectSendTask(private val dataString: String) : SafeRunnable {
    override fun run() {
        RunnableFactory.execute(this)
    }

    override fun safeRun() {
        EventSenderManager.sendDirectly(3, listOf(dataString))
    }
}
