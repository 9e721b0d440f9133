/* Asks the chat server for a page of the unread chats, from a cursor. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnreadChatListInteractor {

    public static class Data {
        public final long requestId;
        public final long cursor;
        public final int count;
        public final boolean reload;

        public Data(long requestId, long cursor, int count, boolean reload) {
            this.requestId = requestId;
            this.cursor = cursor;
            this.count = count;
            this.reload = reload;
        }
    }

    public final Queue<Data> requests = new ConcurrentLinkedQueue<>();

    public void request(Data data) {
        requests.add(data);
    }
}
