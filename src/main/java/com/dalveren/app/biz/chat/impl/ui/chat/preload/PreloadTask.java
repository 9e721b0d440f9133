/* Loads the chats of the chat list's last render (PreloadState) ahead of the list's next opening. */
package com.dalveren.app.biz.chat.impl.ui.chat.preload;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.ui.chat.preload.ChatPreloader;

public final class PreloadTask implements Runnable {

    @Override
    public void run() {
        for (ChatItem2 item : PreloadState.lastRenderItemsList) {
            ChatPreloader.preloadUser(item.getUserId());
        }
    }
}
