/* Asks the chat server for the unread chats of the chat list, the pages up to pageIndex. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnreadChatInteractor {

    public final Queue<Integer> requestedPages = new ConcurrentLinkedQueue<>();

    public void load(int pageIndex, boolean showProgress, boolean reload) {
        requestedPages.add(pageIndex);
    }
}
