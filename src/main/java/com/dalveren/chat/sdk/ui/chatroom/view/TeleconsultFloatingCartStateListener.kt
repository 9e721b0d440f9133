/*
 * Listens for JSON events from the floating cart and turns a "shown" or "hidden" display state
 * into a FloatingCartStateChangedEvent. The result is stored on the floatingCartStateChanged
 * holder of the ChatEventBus. It is also posted on the global network bus under a fixed key.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.chat.sdk.di.eventbus.ChatEventBus
import com.dalveren.chat.sdk.ui.chatroom.model.event.FloatingCartStateChangedEvent
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter
import com.dalveren.sdk.event.JsonEventListener

internal class TeleconsultFloatingCartStateListener(
    private val gson: Gson,
    private val eventBus: ChatEventBus,
) : JsonEventListener() {

    override fun onEvent(event: JsonObject?) {
        // Any exception from parsing or posting is caught and passed to ChatErrorReporter, so a
        // malformed event never propagates out of onEvent.
        runCatching {
            val eventObj = event?.w("event")
            val stateEvent = gson.fromJson(eventObj, TeleconsultFloatingCartDisplayStateUpdateEvent::class.java)
            // A null event, missing eventData or missing displayState ends handling with nothing
            // posted.
            val displayState = stateEvent?.eventData?.displayState ?: return@runCatching
            // Any other string is dropped, including a different letter case such as "Shown".
            // "hidden" yields FloatingCartStateChangedEvent(false).
            if (displayState != "shown" && displayState != "hidden") return@runCatching
            val isShown = displayState == "shown"
            val stateChangedEvent = eventBus.events().floatingCartStateChanged
            // The data is set before posting, so readers of the holder see the same value that was
            // sent on the bus.
            stateChangedEvent.data = FloatingCartStateChangedEvent(isShown)
            EventBus.post(
                "CHAT_SDK_TELECONSULT_FLOATING_CART_STATE_CHANGED",
                BusEvent(stateChangedEvent.data),
                EventBus.BusType.NETWORK_BUS,
            )
        }.onFailure { ChatErrorReporter.report(it) }
    }
}
