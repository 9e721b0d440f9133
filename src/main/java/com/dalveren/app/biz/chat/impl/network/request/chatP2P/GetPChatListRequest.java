/* Asks the chat server for a chat list's one-to-one chats (its unread count and the time of its last unread message). WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.network.request.chatP2P;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GetPChatListRequest {
    public static final Queue<ChatParams> requestedLists = new ConcurrentLinkedQueue<>();

    public void send(int unreadCount, long unreadTimeMs, long userId, ChatParams chatParams, boolean sync) {
        requestedLists.add(chatParams);
    }
}
