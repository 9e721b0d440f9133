/* The buyer's filter of the chat list: the filter it loads with (null for all chats) and the text of its empty list. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.buyer;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.tw.R;

public class BuyerChatFilter {

    public ChatListBinder chatListBinder;

    public ChatListBinder getChatListBinder() {
        return chatListBinder;
    }

    public String getEmptyHint() {
        return ResourceHelper.getString(R.string.sp_no_chat_starting);
    }
}
