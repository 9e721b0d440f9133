/*
 * Runnable that asks a ChatSyncRequest to sync older messages for a presenter's conversation.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.network.request.chat.ChatSyncRequest;

public final class LoadOlderMessagesTask implements Runnable {
    public final ChatRoomPresenter presenter;
    public final ChatSyncRequest syncRequest;

    public LoadOlderMessagesTask(ChatRoomPresenter chatRoomPresenter, ChatSyncRequest chatSyncRequest) {
        this.presenter = chatRoomPresenter;
        this.syncRequest = chatSyncRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passes the presenter's getConversationId() result and its conversationId field, then 0L,
        // the OLDER_ONLY direction and 1, so only the older direction is requested.
        this.syncRequest.sync(this.presenter.getConversationId(), this.presenter.conversationId, 0L, ChatSyncRequest.SyncDirection.OLDER_ONLY, 1);
    }
}
