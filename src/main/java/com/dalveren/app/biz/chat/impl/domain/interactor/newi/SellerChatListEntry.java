/* A conversation of the seller section of a split chat list. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;

public class SellerChatListEntry extends ChatListEntry {

    public SellerChatListEntry(ConvID conversation, long lastMsgTime) {
        super(conversation, lastMsgTime);
    }
}
