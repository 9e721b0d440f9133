/*
 * Hears the events of a call provider's connection.
 */
package com.dalveren.plugins.callinterface.sdk.provider.listener;

public interface CallProviderListener {

    void onConnectionEvent(CallProviderEvent event);

    /** An event of the call provider's connection. */
    abstract class CallProviderEvent {

        /** The connection's operation succeeded. */
        public static class CallProviderEventSuccess extends CallProviderEvent {
        }
    }
}
