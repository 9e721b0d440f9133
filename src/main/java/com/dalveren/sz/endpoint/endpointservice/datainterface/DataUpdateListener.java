/* Told when the endpoint data changes. */
package com.dalveren.sz.endpoint.endpointservice.datainterface;

public interface DataUpdateListener {
    void onEndpointDataUpdated(boolean succeed);

    /** An update that succeeded; see DataUpdateListenerDefaults. */
    void onEndpointDataUpdated();
}
