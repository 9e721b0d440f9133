/* Loads the unread chats of the chat list, the pages up to pageIndex (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class UnreadChatInteractor {

    public void load(int pageIndex, boolean showProgress, boolean reload) {
    }
}
