/*
 * Runs the pin interactor for one conversation and, when it succeeds with true, reloads the
 * presenter's messages from the database.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.domain.interactor.ChatRoomInteractor

class CleanupConversationTask(
    private val presenter: BizChatPresenter,
    private val conversationType: Int,
    private val conversationId: Long
) {
    suspend fun run() {
        presenter.pinInteractor.execute(
            ChatRoomInteractor.Params(conversationType, conversationId)
        ).onSuccess { success ->
            if (success) {
                presenter.fetchFromDB(false)
            }
        }
    }
}
