/* Reports which of the chat list's features the list offers (pin, mute, labels...), each once per process. */
package com.dalveren.app.biz.chat.impl.chat;

import com.ixtefen.android.appkit.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class ChatListFeatureTracker {

    public enum Feature {
        Pin("pin"), Mute("mute"), Label("label"), Archive("archive"), Delete("delete"), MarkRead("mark_read"),
        Report("report");

        public final String key;

        Feature(String key) {
            this.key = key;
        }
    }

    public final Set<String> tracked = new HashSet<>();

    public void track(String... keys) {
        for (String key : keys) {
            if (tracked.add(key)) {
                Logger.debug("chat list feature: %s", key);
            }
        }
    }
}
