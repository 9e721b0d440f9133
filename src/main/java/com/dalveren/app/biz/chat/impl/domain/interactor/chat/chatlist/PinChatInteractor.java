/* Checks the pins of a chat list page's chats with the chat server. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PinChatInteractor {
    public final Queue<Data> requests = new ConcurrentLinkedQueue<>();

    public void submit(Data data) {
        requests.add(data);
    }

    public static class Data {
        public final List<Long> chatIds;

        public Data(List<Long> chatIds) {
            this.chatIds = chatIds;
        }
    }
}
