package com.dalveren.sz.endpoint.endpointservice.manager;

import com.google.gson.JsonElement;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndpointDataListener;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the media servers' endpoint data by key (MMSEndpointData's keys) and tells the listeners of
 * a key when its data is updated.
 */
public final class EndpointManager {

    private static final EndpointManager INSTANCE = new EndpointManager();

    private final MMSEndpointData endpointData = new MMSEndpointData();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, Set<EndpointDataListener>> listeners = new ConcurrentHashMap<>();

    public static EndpointManager getInstance() {
        return INSTANCE;
    }

    public void addListener(String key, EndpointDataListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void removeListener(String key, EndpointDataListener listener) {
        Set<EndpointDataListener> keyListeners = listeners.get(key);
        if (keyListeners != null) {
            keyListeners.remove(listener);
        }
    }

    /** The data of the key as JSON text, or null while there is none. */
    public String getData(String key) {
        return values.get(key);
    }

    /**
     * Takes the data of a key that the endpoint server sent; the key's listeners are told whether
     * it changed. Data that the model refuses (an empty key or no value) tells nobody.
     */
    public void updateModel(String key, JsonElement value) {
        String newData = endpointData.updateModel(key, value);
        if (newData == null) {
            return;
        }
        boolean changed = !Objects.equals(values.put(key, newData), newData);
        Set<EndpointDataListener> keyListeners = listeners.get(key);
        if (keyListeners != null) {
            for (EndpointDataListener listener : keyListeners) {
                listener.onDataChanged(changed);
            }
        }
    }
}
