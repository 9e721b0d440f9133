/* The chat list's data config: whether the list view skips its own first load, and whether its rows have a menu (a long click). */
package com.dalveren.app.biz.chat.impl.domain.data;

public class ChatDataConfig {

    public final boolean loadSkipped;
    public final boolean contextMenuEnabled;

    public ChatDataConfig(boolean loadSkipped, boolean contextMenuEnabled) {
        this.loadSkipped = loadSkipped;
        this.contextMenuEnabled = contextMenuEnabled;
    }

    public boolean isLoadSkipped() {
        return loadSkipped;
    }

    public boolean isContextMenuEnabled() {
        return contextMenuEnabled;
    }
}
