/*
 * A live view of the conversations of the SDK's local store (ChatLocalDataSource.observeConversationIds).
 */
package com.dalveren.chat.sdk.data.store;

public interface ConversationStoreView {
}
