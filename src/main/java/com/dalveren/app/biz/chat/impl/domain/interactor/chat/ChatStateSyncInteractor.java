/* Asks the chat server for the chats' states (read, muted, pinned) when the list is made. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.concurrent.atomic.AtomicInteger;

public class ChatStateSyncInteractor {

    public final AtomicInteger requests = new AtomicInteger();

    public void execute() {
        requests.incrementAndGet();
    }
}
