/* The chat list's way to the sub-accounts' chats: their interactor, and the request of a page's shops. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.chatlist;

import com.dalveren.app.biz.chat.impl.domain.interactor.chat.SubAccountChatListInteractor;

import java.util.List;

public class SubAccountChatListHelper {
    public final SubAccountChatListInteractor interactor;

    public SubAccountChatListHelper(SubAccountChatListInteractor interactor) {
        this.interactor = interactor;
    }

    public static class Request {
        public final List<Long> shopIds;

        public Request(List<Long> shopIds) {
            this.shopIds = shopIds;
        }
    }
}
