/* Reports which business chat features the chat list offers (its list, its entry), each once per process. */
package com.dalveren.app.biz.chat.impl.chat;

import com.ixtefen.android.appkit.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class BizChatFeatureTracker {

    public enum Feature {
        BizChatList("biz_chat_list"), BizChatEntry("biz_chat_entry");

        public final String key;

        Feature(String key) {
            this.key = key;
        }
    }

    public final Set<String> tracked = new HashSet<>();

    public void track(String... keys) {
        for (String key : keys) {
            if (tracked.add(key)) {
                Logger.debug("biz chat feature: %s", key);
            }
        }
    }
}
