/* Asks the chat server for the offers of a chat list page's users (type 1: by user). The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.offer;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OfferInteractor {
    public final Queue<Data> requests = new ConcurrentLinkedQueue<>();

    public void submit(Data data) {
        requests.add(data);
    }

    public static class Data {
        public final int type;
        public final List<Long> userIds;

        public Data(int type, List<Long> userIds) {
            this.type = type;
            this.userIds = userIds;
        }
    }
}
