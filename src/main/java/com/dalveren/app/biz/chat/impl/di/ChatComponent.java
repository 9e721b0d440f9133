/*
 * What the chat module's component hands out: the registry of the business chats, the chat SDK's
 * service, the logged-in user (null when none) and the navigator to React Native pages.
 */
package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.biz.chat.impl.util.RnNavigator;
import com.dalveren.chat.sdk.ChatService;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;

public interface ChatComponent extends ChatBaseComponent {

    BizChatInterface bizChatRegistry();

    ChatService chatService();

    UserInfo getUserInfo();

    RnNavigator getRnNavigator();
}
