/* Filters the business chats. The chat list screen hands it to its presenter (ChatListPresenter) and calls none of its members. */
package com.dalveren.app.biz.chat.impl.domain.interactor.bizchat;

public class BizChatFilterInteractor {
}
