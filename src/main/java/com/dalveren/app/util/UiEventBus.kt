package com.dalveren.app.util

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler

/** The bus of the app's UI events between screens: the event bus's UI side. */
class UiEventBus {
    fun register(name: String, handler: EventHandler) {
        EventBus.register(name, handler, EventBus.BusType.UI_BUS)
    }

    fun unregister(name: String, handler: EventHandler) {
        EventBus.unregister(name, handler, EventBus.BusType.UI_BUS)
    }
}
