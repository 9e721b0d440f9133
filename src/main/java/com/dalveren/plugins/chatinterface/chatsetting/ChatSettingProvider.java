package com.dalveren.plugins.chatinterface.chatsetting;

/** What the user component hands out as AppComponent.getChatSetting; nothing calls its members yet. */
public class ChatSettingProvider {
}
