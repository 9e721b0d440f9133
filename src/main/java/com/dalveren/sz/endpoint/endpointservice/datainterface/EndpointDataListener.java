package com.dalveren.sz.endpoint.endpointservice.datainterface;

/** Told when the endpoint data of the key that it listens to is updated. */
public interface EndpointDataListener {

    /** The data of the key was updated; changed tells whether it differs from what it was. */
    void onDataChanged(boolean changed);

    /** The data of the key was dropped. */
    void onDataReset();
}
