package com.dalveren.app.network.http.data;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

/**
 * Hands the network bus's feature toggle updates to ShopeeNetworkDataStoreImpl.
 */
public final class ShopeeNetworkDataStoreImplEventHandler_ implements EventSubscriber {
    public static final String FEATURE_TOGGLE_UPDATE = "FEATURE_TOGGLE_UPDATE";

    private final EventHandler toggleUpdateHandler;

    public ShopeeNetworkDataStoreImplEventHandler_(ShopeeNetworkDataStoreImpl store) {
        toggleUpdateHandler = event -> store.onFeatureToggleUpdate();
    }

    @Override
    public void register() {
        EventBus.register(FEATURE_TOGGLE_UPDATE, toggleUpdateHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(FEATURE_TOGGLE_UPDATE, toggleUpdateHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
