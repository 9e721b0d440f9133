/*
 * The chat list's unread badges: asks for the badges of chats again (after a chat that the list
 * opened comes back, pendingChatId), and tells the lists that listen (CHAT_BADGE_UPDATE2 on the
 * network bus) to show them.
 */
package com.dalveren.app.biz.chat.impl.manager;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;

import java.util.List;

public class ChatBadgeManager {

    /** The chat that the list opened, whose badge is asked for when it comes back; null for none. */
    public Long pendingChatId;

    public void requestBadges(boolean force, List<Long> chatIds, boolean silent) {
        EventBus.post("CHAT_BADGE_UPDATE2", new EventData(chatIds), EventBus.BusType.NETWORK_BUS);
    }
}
