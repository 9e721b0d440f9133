/* What a listener does by default on an update. */
package com.dalveren.sz.endpoint.endpointservice.datainterface;

public final class DataUpdateListenerDefaults {
    private DataUpdateListenerDefaults() {
    }

    public static void onEndpointDataUpdated(DataUpdateListener listener) {
        listener.onEndpointDataUpdated(true);
    }
}
