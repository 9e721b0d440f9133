/* A conversation of the list of expired chats (the message box). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;

public class ExpireChatListEntry extends ChatListEntry {

    public ExpireChatListEntry(ConvID conversation, long lastMsgTime) {
        super(conversation, lastMsgTime);
    }
}
