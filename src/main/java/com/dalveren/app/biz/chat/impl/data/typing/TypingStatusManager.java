/* Who is typing in which chat (as the chat server tells), and the business scenario of a chat's typing. */
package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.HashSet;
import java.util.Set;

public class TypingStatusManager {

    public final Set<Long> typingChatIds = new HashSet<>();

    public boolean isTyping(ChatItem2 item, ChatParams params) {
        return typingChatIds.contains(item.getPChatId());
    }

    public String getBizScenario(ChatItem2 item, ChatParams params) {
        return params.isSellerChat() ? "seller" : "buyer";
    }
}
