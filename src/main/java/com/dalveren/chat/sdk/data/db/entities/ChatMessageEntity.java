/*
 * The sync state of a chat as the SDK's local store keeps it (ChatLocalDataSource.saveSyncState).
 */
package com.dalveren.chat.sdk.data.db.entities;

public final class ChatMessageEntity {
}
