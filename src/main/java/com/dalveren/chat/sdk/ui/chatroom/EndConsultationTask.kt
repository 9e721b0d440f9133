/*
 * Ends a consultation by syncing the conversation and, only on a confirmed true result, hiding the
 * chat input and the teleconsult banner. The updated chat info is stored in chatState before it is
 * pushed to the view. A failed or false sync instead shows the messageResId toast, and only while
 * a view is attached.
 */
package com.dalveren.chat.sdk.ui.chatroom

import android.view.View
import com.dalveren.chat.sdk.domain.interactor.ChatMessageSyncInteractor
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.chat.sdk.ui.util.applyPadding
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatInputState

class EndConsultationTask(private val presenter: BizChatPresenter, private val messageResId: Int) {

    suspend fun run() {
        if (presenter.conversationUpdater.execute(
                ChatMessageSyncInteractor.Params(presenter.bizId, presenter.conversationId))
            .getOrNull() == true
        ) {
            // With no chat info there is nothing to update, so the task stops before touching the
            // view.
            val chatInfo = presenter.chatState.chatInfo?.copy(
                inputState = ChatInputState(ChatInputState.Type.CHAT_INPUT_HIDDEN)
            ) ?: return
            presenter.chatState.chatInfo = chatInfo
            presenter.chatView?.let {
                it.teleconsultBannerView?.let { bannerView ->
                    bannerView.countDownTimer?.cancel()
                    bannerView.countDownTimer = null
                    bannerView.visibility = View.GONE
                }
                // Clears the content container's padding along with hiding the banner.
                it.binding.contentContainer.applyPadding(0, 0, 0, 0)
            }
            presenter.chatView?.setChatInfo(chatInfo)
        } else {
            presenter.chatView?.let {
                ToastHelper.show(ChatStrings.getString(messageResId))
            }
        }
    }
}
