package com.dalveren.app.network.http.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.context.AppContext;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStoreValue;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDataStoreTest {

    /** A store in memory, for the network store to keep its switches in. */
    static final class MapStore implements DataStore {
        final Map<String, Object> values = new HashMap<>();

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : (Boolean) value;
        }

        @Override
        public void set(String key, DataStoreValue value) {
            values.put(key, value.getValue());
        }
    }

    private static AppContext appContext() {
        return ShopeeApplication.get().contextRegistry.register("network", "Network").newBuilder().build();
    }

    @Before
    @After
    public void reset() {
        DataStoreManager.setFactory(null);
    }

    @Test
    public void switchesAreStoredButHttpIsReadOnceAtStart() {
        MapStore store = new MapStore();
        ShopeeNetworkDataStoreImpl network = new ShopeeNetworkDataStoreImpl(appContext(), store);
        assertTrue(network.shouldUseShopeeNetworkHttp());
        network.disableShopeeNetworkHttp();
        network.enableThreadPoolHelper();
        assertTrue(network.shouldUseShopeeNetworkHttp());
        assertTrue(network.isThreadPoolHelperEnabled());
        assertFalse(new ShopeeNetworkDataStoreImpl(appContext(), store).shouldUseShopeeNetworkHttp());
    }

    @Test
    public void theDefaultStoreNeedsTheFactoryFirst() {
        try {
            new ShopeeNetworkDataStoreImpl(appContext());
            fail();
        } catch (Exception expected) {
            assertEquals("need to initialize first", expected.getMessage());
        }
        MapStore store = new MapStore();
        store.values.put("key_enable_thread_pool_helper", true);
        String[] opened = new String[1];
        DataStoreManager.setFactory((context, config) -> {
            opened[0] = config.getName();
            return store;
        });
        assertTrue(new ShopeeNetworkDataStoreImpl(appContext()).isThreadPoolHelperEnabled());
        assertEquals("shopee_network_store", opened[0]);
    }

    @Test
    public void toggleUpdatesOnTheNetworkBusCopyTheUsersToggles() {
        ShopeeApplication.get().appComponent.featureToggleManager().preferences.edit()
                .putBoolean("7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33", true).commit();
        MapStore store = new MapStore();
        new ShopeeNetworkDataStoreImpl(appContext(), store);
        EventBus.post(ShopeeNetworkDataStoreImplEventHandler_.FEATURE_TOGGLE_UPDATE, null, EventBus.BusType.NETWORK_BUS);
        assertEquals(true, store.values.get("key_use_shopee_network_tcp"));
        assertEquals(false, store.values.get("key_use_shopee_network_http"));
        assertEquals(false, store.values.get("key_enable_http_dns_coverage"));
    }
}
