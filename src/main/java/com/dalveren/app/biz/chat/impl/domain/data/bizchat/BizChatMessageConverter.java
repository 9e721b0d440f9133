/* Makes a business chat's message of the chat list (its subtitle context) into a chat message. */
package com.dalveren.app.biz.chat.impl.domain.data.bizchat;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;

public final class BizChatMessageConverter {
    private BizChatMessageConverter() {
    }

    public static ChatMessage toChatMessage(BizChatSubtitleContext context) {
        ChatMessage message = new ChatMessage();
        message.setShopId(context.shopId);
        message.setMsgSrc(context.msgSrc);
        message.setEntryPoint(context.entryPoint);
        message.setChatMsgJson(context.chatMsgJson);
        message.setText(context.text);
        message.setPreviewText(context.previewText);
        message.setCustomPreviewText(context.customPreviewText);
        message.setHintText(context.hintText);
        return message;
    }
}
