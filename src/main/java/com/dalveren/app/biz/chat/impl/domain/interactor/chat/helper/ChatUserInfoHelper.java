/* Makes the entry of a chat list page for a conversation: a plain one, a seller section's or an expired chat's. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListEntry;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public interface ChatUserInfoHelper {
    ChatListEntry createEntry(ConvID conversation, long lastMsgTime, ChatListBinder filter);
}
