// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.eventbus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's named events, on two buses: UI events reach their handlers on the main thread, network
 * events on the thread that posts them.
 */
object EventBus {

    enum class BusType {
        UI_BUS,
        NETWORK_BUS
    }

    private val handlers = ConcurrentHashMap<String, CopyOnWriteArrayList<EventHandler>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun key(name: String, busType: BusType) = "$busType/$name"

    @JvmStatic
    @JvmOverloads
    fun register(name: String, handler: EventHandler, busType: BusType = BusType.UI_BUS) {
        handlers.getOrPut(key(name, busType)) { CopyOnWriteArrayList() }.addIfAbsent(handler)
    }

    @JvmStatic
    @JvmOverloads
    fun unregister(name: String, handler: EventHandler, busType: BusType = BusType.UI_BUS) {
        handlers[key(name, busType)]?.remove(handler)
    }

    @JvmStatic
    @JvmOverloads
    fun post(name: String, data: MessageEventData?, busType: BusType = BusType.UI_BUS) {
        val targets = handlers[key(name, busType)] ?: return
        val event = data ?: MessageEventData()
        for (handler in targets) {
            if (busType == BusType.UI_BUS && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post { handler.onEvent(event) }
            } else {
                handler.onEvent(event)
            }
        }
    }
}
