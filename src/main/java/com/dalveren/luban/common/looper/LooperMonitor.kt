package com.dalveren.luban.common.looper

import android.os.Looper
import android.util.Printer

/**
 * Watches the main looper's messages: each observer hears when a message starts and ends
 * dispatching. The looper's printer is installed while there is an observer.
 */
class LooperMonitor private constructor() : Printer {

    /** Told when the main looper starts and ends dispatching a message. */
    interface Observer {
        fun onDispatchStart(message: String)

        fun onDispatchEnd(message: String)
    }

    private val observers = java.util.concurrent.CopyOnWriteArrayList<Observer>()

    fun addObserver(observer: Observer) {
        if (observers.addIfAbsent(observer) && observers.size == 1) {
            Looper.getMainLooper().setMessageLogging(this)
        }
    }

    fun removeObserver(observer: Observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(null)
        }
    }

    override fun println(line: String) {
        // The looper prints ">>>>> Dispatching to ..." before a message and "<<<<< Finished to ..."
        // after it.
        for (observer in observers) {
            if (line.startsWith(">>>>>")) observer.onDispatchStart(line) else observer.onDispatchEnd(line)
        }
    }

    companion object {
        @JvmField
        val instance = LooperMonitor()
    }
}
