/* Tells the seller section's filter of a split chat list from the others. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split;

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public class ChatSplitFilterHelper {

    public boolean isSellerFilter(ChatListBinder filter) {
        return filter != null && filter == ChatSplitFilters.sellerFilter.getValue();
    }
}
