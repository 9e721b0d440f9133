/* Preloads the chats of the rows a chat list load brought (ChatPreloader's task for each row), when preloading is on (ChatOptConfig). */
package com.dalveren.app.biz.chat.impl.ui.chat.preload;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat.opt.ChatOptConfig;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatItemPreloader {
    public static final ChatItemPreloader INSTANCE = new ChatItemPreloader();

    public final Set<Long> preloadedChatIds = ConcurrentHashMap.newKeySet();

    public void preload(List<ChatItem2> items) {
        if (!ChatOptConfig.INSTANCE.isPreloadEnabled()) {
            return;
        }
        for (ChatItem2 item : items) {
            preloadedChatIds.add(item.getPChatId());
        }
    }
}
