/*
 * Reports chat connection changes to listeners as one of two ChatState objects, disconnected or
 * connected.
 */
package com.dalveren.chat.sdk

/**
 * Listener for the connection state of the chat.
 */
interface ChatStateListener {

    /**
     * Called with the new connection state.
     */
    fun onStateChanged(state: ChatState)
    /**
     * code is a plain constructor parameter and not a property, so the values -1 and 0 cannot be
     * read back from the states.
     */
    sealed class ChatState(code: Int) {
        object Disconnected : ChatState(-1)

        object Connected : ChatState(0)
    }
}
