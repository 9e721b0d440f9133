package com.dalveren.app.ui.proxy.opt

/** Counts the user's interactions with a screen that a deeplink opened, by kind. */
object ProxyInteractionMonitor {
    enum class Event {
        TOUCH,
        PAUSE,
        PERMISSION
    }

    @JvmField
    val counts = java.util.EnumMap<Event, Int>(Event::class.java)

    @JvmStatic
    fun onEvent(event: Event) {
        counts[event] = (counts[event] ?: 0) + 1
    }
}
