/*
 * Words a stored chat message for the chat list: its text is the "text" of its content (JSON),
 * which is also its preview; content with no text (or no JSON) gives an empty preview. A message
 * of the user's own shop is the user's, not the other side's.
 */
package com.dalveren.app.biz.chat.impl.domain.data;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public final class ChatMessageMapper {
    private ChatMessageMapper() {
    }

    public static ChatMessage fromDbMessage(DBChatMessage record, boolean isMyShop) {
        ChatMessage message = new ChatMessage();
        message.setShopId(record.getShopId());
        message.setMsgSrc(record.msgSrc);
        message.setEntryPoint(record.entryPoint);
        message.setChatMsgJson(record.chatMsgJson);
        message.setRemote(!isMyShop);
        String text = null;
        try {
            JsonElement content = record.chatMsgJson == null ? null : JsonParser.parseString(record.chatMsgJson);
            if (content != null && content.isJsonObject() && content.getAsJsonObject().has("text")) {
                text = content.getAsJsonObject().get("text").getAsString();
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // content that is no JSON, or whose text is no string, has no text
        }
        message.setText(text);
        message.setPreviewText(text);
        return message;
    }
}
