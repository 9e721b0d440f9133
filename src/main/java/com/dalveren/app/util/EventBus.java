package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventHandler;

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
}
