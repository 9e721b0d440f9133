/* Loads a page of the unread chats, from a cursor (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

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

    public void request(Data data) {
    }
}
