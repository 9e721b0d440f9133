/* The listeners of the chat list's loads. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public final class ChatListListeners {

    private ChatListListeners() {
    }

    /** Takes a load's result. */
    public interface ChatListResultListener<T> {
        void onResult(T result);
    }
}
