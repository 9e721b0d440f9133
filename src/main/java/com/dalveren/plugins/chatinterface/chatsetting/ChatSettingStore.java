/* The chat settings as the chat plug-in reads them (AppComponent.getChatSettingStore): the settings of a chat list. */
package com.dalveren.plugins.chatinterface.chatsetting;

import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;

public interface ChatSettingStore {

    ChatSetting getSetting(ChatListParams params);
}
