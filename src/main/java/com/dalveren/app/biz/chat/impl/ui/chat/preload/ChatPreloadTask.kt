/* Loads the chats of a request ahead (their users, through ChatPreloader), and keeps them as the list's last render. */
package com.dalveren.app.biz.chat.impl.ui.chat.preload

import com.dalveren.app.ui.chat.preload.ChatPreloader

class ChatPreloadTask(private val request: ChatPreloadRequest) : Runnable {
    override fun run() {
        PreloadState.lastRenderItemsList = request.chats
        request.chats.forEach { ChatPreloader.preloadUser(it.userId) }
    }
}
