package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.interfaces.runnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends what is cached every period, whether or not a type reached its threshold. After failed
 * sends the period doubles with each failure, up to MAX_PERIOD; a success restores it.
 */
internal object EventSendScheduler {
    const val PERIOD = 30L
    private const val MAX_PERIOD = 480L

    @Volatile
    var period = PERIOD
        private set

    private var task: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        task?.cancel(false)
        task = ExecutorsManager.dataService.schedule(runnableFactory {
            EventSenderManager.sendAll()
            start()
        }, period, TimeUnit.SECONDS)
    }

    fun handleFail() {
        period = (period * 2).coerceAtMost(MAX_PERIOD)
    }

    fun handleSuccess() {
        period = PERIOD
    }
}
