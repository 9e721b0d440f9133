/* A conversation of a chat list page, in the order the page shows them: its id and its last message's time. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;

public class ChatListEntry {
    public final ConvID conversation;
    public final long lastMsgTime;

    public ChatListEntry(ConvID conversation, long lastMsgTime) {
        this.conversation = conversation;
        this.lastMsgTime = lastMsgTime;
    }
}
