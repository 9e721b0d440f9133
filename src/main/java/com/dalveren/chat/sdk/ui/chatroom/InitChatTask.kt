/*
 * Registers the chat view's DRE listener with the shared handler unless one is already registered.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.dre.DreLogicHolder

class InitChatTask(private val chatView: BizChatView) {

    suspend fun run() {
        val registered = DreLogicHolder.handler?.isListenerRegistered()
        // A null handler also lands here, and the safe call below then skips registration.
        if (registered != true) {
            val listener = chatView.getDreListenerOf(chatView)
            DreLogicHolder.handler?.registerListener(listener)
        }
    }
}
