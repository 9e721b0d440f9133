/* Switches the chatbot of a chat list on or off in the user's chat settings (the chatbot test page's switch). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSetting;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingStore;

public class ChatbotToggleInteractor {

    public final ChatSettingStore store;
    public final ChatListParams params;

    public ChatbotToggleInteractor(ChatSettingStore store, ChatListParams params) {
        this.store = store;
        this.params = params;
    }

    public void execute() {
        ChatSetting.ChatbotSetting setting = store.getSetting(params).getChatbotSetting();
        setting.enabled = !setting.enabled;
    }
}
