/* The chat settings module (ChatModuleProvider.getChatSetting, ChatComponent.getChatSettingModule): the user's chat setting for a chat list. */
package com.dalveren.plugins.chatinterface.chatsetting;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public interface ChatSettingModule {

    ChatSetting getChatSetting(ChatParams params);
}
