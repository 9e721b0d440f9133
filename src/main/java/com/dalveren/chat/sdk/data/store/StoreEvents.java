/*
 * The events of the chat SDK's local store that its listener hears of.
 */
package com.dalveren.chat.sdk.data.store;

public final class StoreEvents {

    /** A sync of the local store with the chat server, done or failed (ChatSdkListener.onSyncCompleted/onSyncError). */
    public static final class SyncEvent {
    }
}
