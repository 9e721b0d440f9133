/* Takes the chat list interactor's loads for the chat list screen: keeps each for the list of its ChatParams (ChatStoreHelper), where the screen reads it when it resumes, and hands it to the screen that lives (the interactor's callback). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.impl.data.store.chat.ChatStoreHelper;

public class ChatListLoadListener implements ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> {
    private final ChatListInteractor interactor;

    public ChatListLoadListener(ChatListInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onResult(ChatListResult.ChatLoadInteractor result) {
        ChatStoreHelper.save(result, interactor.chatParams);
        ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> callback = interactor.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
