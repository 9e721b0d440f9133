package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.AdsSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.AlbumSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.BurstSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.JsonSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.UBTAffiliateSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.UBTSender
import com.dalveren.shopeetracker.interfaces.runnableFactory
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * One sender per event type, made on first use (its endpoint comes from the tracking URL of
 * that moment). Cached events are sent on the network executor; zstd is given up for the
 * process once the server refuses it.
 */
internal object EventSenderManager {
    @Volatile
    var sendZstdFailed = false

    private val senders = ConcurrentHashMap<Int, EventSenderInterface<*>>()

    private fun sender(type: Int): EventSenderInterface<*>? {
        if (type !in EventTypeStrategyManager.dic) return null
        return senders.getOrPut(type) {
            when (type) {
                3 -> APMSender()
                5 -> APMSSender()
                6 -> UBTSender()
                8 -> UBTAffiliateSender()
                11 -> AdsSender()
                12 -> BurstSender()
                14 -> AlbumSender()
                else -> JsonSender(type)
            }
        }
    }

    fun sendEventByType(type: Int) {
        ExecutorsManager.networkService.execute(runnableFactory { sender(type)?.handleData() })
    }

    /** Every type that has cached events; the scheduler's round. */
    fun sendAll() {
        EventTypeStrategyManager.dic.keys.forEach { sendEventByType(it) }
    }

    /** Sends on the calling thread, bypassing the cache. */
    fun sendDirectly(type: Int, messages: List<String>) {
        sender(type)?.sendDataDirectly(messages)
    }

    fun handleZstdFailed() {
        sendZstdFailed = true
    }

    fun handleZstdDicFailed() {
        sendZstdFailed = true
    }
}
