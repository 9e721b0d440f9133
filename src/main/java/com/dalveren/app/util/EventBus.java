package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

/** The bus of the app's network events (account and server events), by name. */
public class EventBus {

    public void register(String name, EventHandler handler) {
        com.ixtefen.android.appkit.eventbus.EventBus.register(name, handler,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    public void unregister(String name, EventHandler handler) {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister(name, handler,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    public void post(String name, MessageEventData data) {
        com.ixtefen.android.appkit.eventbus.EventBus.post(name, data,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
