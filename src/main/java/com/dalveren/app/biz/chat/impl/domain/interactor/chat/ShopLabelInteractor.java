/* Asks the chat server for the labels of the user's shops on a chat list page. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ShopLabelInteractor {
    public final Queue<ShopLabelEvent> requests = new ConcurrentLinkedQueue<>();

    public void submit(ShopLabelEvent data) {
        requests.add(data);
    }

    public static class ShopLabelEvent {
        public final List<Long> shopIds;

        public ShopLabelEvent(List<Long> shopIds) {
            this.shopIds = shopIds;
        }
    }
}
