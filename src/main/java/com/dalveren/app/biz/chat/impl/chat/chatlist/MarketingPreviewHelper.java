/* The marketing tag of a chat list row: shown when the chat's last message is unread (newer than the last one read) and is a marketing message; the row's preview then starts with the tag. */
package com.dalveren.app.biz.chat.impl.chat.chatlist;

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.data.store.chat.ChatMessageStore;

import java.util.Collections;

public final class MarketingPreviewHelper {
    private MarketingPreviewHelper() {
    }

    public static String getMarketingTag(ChatMessageStore store, DBChat chat, long lastReadMsgId) {
        if (chat.getLastMsgId() <= lastReadMsgId) {
            return null;
        }
        DBChatMessage message = store.getMessages(Collections.singletonList(chat.getLastMsgId())).get(chat.getLastMsgId());
        return message == null ? null : message.getMarketingTag();
    }

    public static String buildPreviewText(String previewText, String marketingTag) {
        if (marketingTag == null || marketingTag.isEmpty()) {
            return previewText;
        }
        return "[" + marketingTag + "] " + (previewText == null ? "" : previewText);
    }
}
