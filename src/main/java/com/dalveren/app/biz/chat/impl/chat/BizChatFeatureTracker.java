/* Reports which business chat features the chat list offers (its list, its entry), each once per process, as ChatListFeatureTracker does. */
package com.dalveren.app.biz.chat.impl.chat;

public class BizChatFeatureTracker extends ChatListFeatureTracker {

    public enum Feature {
        BizChatList("biz_chat_list"), BizChatEntry("biz_chat_entry");

        public final String key;

        Feature(String key) {
            this.key = key;
        }
    }
}
