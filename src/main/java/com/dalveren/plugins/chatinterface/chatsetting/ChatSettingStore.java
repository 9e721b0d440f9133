package com.dalveren.plugins.chatinterface.chatsetting;

/** The chat settings as the chat plug-in reads them (AppComponent.getChatSettingStore); nothing calls its members yet. */
public interface ChatSettingStore {
}
