/* The chat list's cache of rows shown at its last render: active while it serves the list (PreloadState holds them). */
package com.dalveren.app.biz.chat.impl.data;

import com.dalveren.app.biz.chat.impl.ui.chat.preload.PreloadState;

public class ChatListCache {

    public boolean isActive() {
        return !PreloadState.lastRenderItemsList.isEmpty();
    }
}
