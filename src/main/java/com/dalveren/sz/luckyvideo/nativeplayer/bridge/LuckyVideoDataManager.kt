package com.dalveren.sz.luckyvideo.nativeplayer.bridge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The data that a short video page's React side hands its native side: each piece by key, told
 * as an event to the pages that listen, until one of them takes it.
 */
object LuckyVideoDataManager {

    interface Listener {
        /** True when the event is this listener's (its page's) and it took it. */
        fun onLuckyVideoData(event: DataEvent): Boolean
    }

    class DataEvent(private val pageId: String?, private val key: String?, @JvmField val data: Any?) {
        fun getPageId(): String? = pageId

        fun getKey(): String? = key
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val data = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun register(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    /** Keeps the event's data under its key and tells the listeners until one takes it. */
    @JvmStatic
    fun dispatch(event: DataEvent): Boolean {
        val key = event.getKey()
        if (key != null && event.data != null) {
            data[key] = event.data
        }
        return listeners.any { it.onLuckyVideoData(event) }
    }

    @JvmStatic
    fun clear(key: String) {
        data.remove(key)
    }
}
