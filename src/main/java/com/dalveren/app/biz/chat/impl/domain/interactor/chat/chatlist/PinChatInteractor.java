/* Checks the pins of a chat list page's chats with the chat server. The stand-in API server has no answer for it, so each request is kept here as asked. */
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
