/* How the chat list asks for its rows (ChatListInteractor): a page, a page whose result goes to a listener, and a page up to a located chat. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public interface ChatListCallback {

    void loadChatList(int page, int pageOffset, ChatListBinder filter, boolean needUserInfo, boolean local, boolean skipPreload);

    void loadChatListWithCallback(int page, int pageOffset, boolean needUserInfo, boolean local,
            ChatListListeners.ChatListResultListener<ChatListResult.ChatLoadInteractor> listener, boolean skipPreload, ChatListBinder filters);

    void loadChatListPaged(int page, int locateOffset, boolean needUserInfo, boolean local, boolean skipPreload, ChatListBinder filters,
            boolean locatePage, int locatePageOffset);
}
