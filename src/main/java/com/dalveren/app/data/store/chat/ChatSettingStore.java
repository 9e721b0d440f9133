package com.dalveren.app.data.store.chat;

import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSetting;

/** The app's chat settings, which the chat plug-in reads (AppUserComponent.getChatSettingStore): one set for the user's chat lists. */
public class ChatSettingStore implements com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore {

    private final ChatSetting setting = new ChatSetting();

    @Override
    public ChatSetting getSetting(ChatListParams params) {
        return setting;
    }
}
