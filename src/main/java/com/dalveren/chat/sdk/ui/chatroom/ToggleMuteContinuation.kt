/*
 * Toggles the conversation's mute flag through the presenter's message-action interactor, using
 * the presenter's bizId and conversationId. On success it writes the new flag into the cached chat
 * info and pushes that to the view.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.domain.interactor.ChatShopInteractor
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.tw.R

// BizChatPresenter 切换会话静音状态的协程逻辑
internal class ToggleMuteContinuation(
    private val presenter: BizChatPresenter,
    private val mute: Boolean
) {
    suspend fun run() {
        val result = presenter.messageActionInteractor.execute(
            ChatShopInteractor.ToggleMuteParams(presenter.bizId, presenter.conversationId, mute)
        )
        // Only an explicit true counts as success: false, null or a failed Result all take the
        // toast branch. If no chat info is cached, a success changes nothing.
        if (result.getOrNull() == true) {
            // 成功后同步 chatState.chatInfo 的 mute 状态，并通过 setChatInfo 刷新视图
            val info = presenter.chatState.chatInfo
                ?: return
            val newInfo = info.copy(mute = mute)
            presenter.chatState.chatInfo = newInfo
            presenter.view?.setChatInfo(newInfo)
        } else {
            // The toast is shown only while a view is attached, although the view itself is not
            // used.
            presenter.view?.let {
                ToastHelper.show(ChatStrings.get(R.string.chat_sdk_server_error))
            }
        }
    }
}
