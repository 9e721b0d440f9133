/* Reports the unread chats that the chat list shows, and why it reports them (its unread tracking type). */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType;
import com.google.gson.JsonObject;

public class UnreadTrackingReporter implements Runnable {

    public final ChatListView view;
    public final UnreadTrackingType type;

    public UnreadTrackingReporter(ChatListView view, UnreadTrackingType type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        int unreadChats = 0;
        for (Object item : view.getAdapterItems()) {
            if (item instanceof ChatItem2 && ((ChatItem2) item).getUnreadCount() > 0) {
                unreadChats++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unread_chat_count", unreadChats);
        data.addProperty("source", type.name().toLowerCase());
        ChatTrackingHelper.trackChatListEvent("impression", "chat_list", target(), data);
    }

    public String target() {
        return "unread_chats";
    }
}
