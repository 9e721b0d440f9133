package com.dalveren.shpssdk.util;

/** Reads a value that another component hands back later. */
public final class RemoteValueClient {
    private RemoteValueClient() {
    }

    /** Receives the value once it arrives. */
    public interface ValueCallback {
        void onSuccess(String value);
    }
}
