/*
 * Stand-in for the MMS endpoint SDK, which gets the media servers' endpoints from a server that
 * can't be had (README.md, "Stand-ins"): it keeps the endpoint data (none until an update) and the
 * listeners to tell of an update, by data type.
 */
package com.dalveren.sz.endpoint;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MMSEndpointConfigManager {
    private static final MMSEndpointConfigManager INSTANCE = new MMSEndpointConfigManager();

    /** The image servers by business id: the origin host and the host that serves its images. */
    public final Map<String, Pair<String, String>> imageHosts = new ConcurrentHashMap<>();
    final Map<DataUpdateListener, String> listeners = new ConcurrentHashMap<>();

    public static MMSEndpointConfigManager getInstance() {
        return INSTANCE;
    }

    public void registerUpdateListener(String type, DataUpdateListener listener) {
        listeners.put(listener, type);
    }

    public void unRegisterUpdateListener(DataUpdateListener listener) {
        listeners.remove(listener);
    }
}
