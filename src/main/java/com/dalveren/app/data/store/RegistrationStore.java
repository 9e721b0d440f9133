package com.dalveren.app.data.store;

/** The state of this device's registration with the app's server. */
public final class RegistrationStore {
    /** Set when the server connection has to open again once the device is registered. */
    public boolean needsReconnect;
}
