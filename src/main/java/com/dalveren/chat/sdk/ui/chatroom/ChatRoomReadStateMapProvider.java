/*
 * Produces, on demand, a LongSparseArray marking as unseen every message id that the presenter's
 * UnseenMessageIdStore holds for the current conversation.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.util.LongSparseArray;

import com.dalveren.chat.sdk.ui.chatroom.cell.utils.UnseenMessageIdStore;

import kotlin.jvm.functions.Function0;

public final class ChatRoomReadStateMapProvider implements Function0 {
    public final ChatRoomPresenter presenter;

    public ChatRoomReadStateMapProvider(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        ChatRoomPresenter presenter = this.presenter;
        UnseenMessageIdStore store = presenter.unseenIdStore;
        // Maps every stored message id of this conversation to true
        LongSparseArray longSparseArray = new LongSparseArray();
        // The store key is built from the conversation id converted to a string. Duplicate ids
        // collapse into one entry because put overwrites, and an empty set of ids yields an empty
        // array.
        for (Long messageId : store.getMessageIds(store.buildKey(String.valueOf(presenter.conversationId)))) {
            longSparseArray.put(messageId.longValue(), Boolean.TRUE);
        }
        return longSparseArray;
    }
}
