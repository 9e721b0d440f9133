package com.dalveren.sz.endpoint;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndpointDataListener;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registers update listeners of the endpoint data with EndpointManager, by data type. */
public final class MMSEndpointConfigManager {
    private static final MMSEndpointConfigManager INSTANCE = new MMSEndpointConfigManager();

    private final Map<DataUpdateListener, Map.Entry<String, EndpointDataListener>> registered =
            new ConcurrentHashMap<>();

    public static MMSEndpointConfigManager getInstance() {
        return INSTANCE;
    }

    public void registerUpdateListener(String type, DataUpdateListener listener) {
        unRegisterUpdateListener(listener);
        EndpointDataListener endpointListener = new EndpointDataListener() {
            @Override
            public void onDataChanged(boolean changed) {
                listener.onEndpointDataUpdated(changed);
            }

            @Override
            public void onDataReset() {
            }
        };
        registered.put(listener, Map.entry(type, endpointListener));
        EndpointManager.getInstance().addListener(type, endpointListener);
    }

    public void unRegisterUpdateListener(DataUpdateListener listener) {
        Map.Entry<String, EndpointDataListener> entry = registered.remove(listener);
        if (entry != null) {
            EndpointManager.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
    }
}
