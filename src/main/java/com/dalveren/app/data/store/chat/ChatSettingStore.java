package com.dalveren.app.data.store.chat;

/** The app's chat settings, which the chat plug-in reads (AppUserComponent.getChatSettingStore); nothing calls its members yet. */
public class ChatSettingStore implements com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore {
}
