/* The user's chat settings for a chat list: whether the chatbot answers for the user. */
package com.dalveren.plugins.chatinterface.chatsetting;

public class ChatSetting {

    /** The chatbot's setting: on or off. */
    public static class ChatbotSetting {
        public boolean enabled;
    }

    private final ChatbotSetting chatbotSetting = new ChatbotSetting();

    public ChatbotSetting getChatbotSetting() {
        return chatbotSetting;
    }
}
