package com.dalveren.sz.mediasdk.editor

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger

/** Hands the media pages' custom events (such as the album closing) to the listeners of their job. */
object CustomEventDispatcher {

    fun interface Listener {
        fun onEvent(event: String, data: Any?)
    }

    private val listeners = HashMap<String, MutableList<Listener>>()

    @JvmStatic
    fun addListener(jobId: String, listener: Listener) {
        listeners.getOrPut(jobId) { ArrayList() }.add(listener)
    }

    @JvmStatic
    fun dispatch(data: Any?, jobId: String?, event: String) {
        MediaLogger.debug("CustomEventDispatcher", "dispatch $event of job $jobId")
        listeners[jobId]?.toList()?.forEach { it.onEvent(event, data) }
    }
}
