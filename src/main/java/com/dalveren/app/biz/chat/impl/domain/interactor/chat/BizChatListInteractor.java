/* The business chats of the chat list. The chat list screen hands it to its presenter (ChatListPresenter) and calls none of its members. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

public class BizChatListInteractor {
}
