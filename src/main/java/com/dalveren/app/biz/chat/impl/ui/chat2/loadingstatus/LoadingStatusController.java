/* Shows the first page from the cache while the chat server is still asked (ChatListStatusStore PROCESSING): only when no row misses its last message. */
package com.dalveren.app.biz.chat.impl.ui.chat2.loadingstatus;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListStatusStore;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvMsgID;
import com.dalveren.app.biz.chat.impl.ui.chat2.LoadingStatus;

import java.util.List;

public class LoadingStatusController {
    public boolean showCachedIfLoading(List<ChatItem2> items, List<Long> missingMessageIds, List<ConvMsgID> missingBizMessages) {
        return ChatListStatusStore.getStatus() == LoadingStatus.PROCESSING.getValue()
                && !items.isEmpty() && missingMessageIds.isEmpty() && missingBizMessages.isEmpty();
    }
}
