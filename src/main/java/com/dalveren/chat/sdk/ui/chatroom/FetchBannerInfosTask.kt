/*
 * Loads the sticky banner for the current conversation and shows it in the chat view. Parameters
 * come from the stored chat info when present, otherwise from the ids list. The loader runs on the
 * IO dispatcher. The result is shown only if it still matches the presenter's bizId and
 * conversationId, together with a NativeViewLayoutHandler bound to the SDK chat repository.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.stickybanner.StickyBannerLoader
import com.dalveren.chat.sdk.stickybanner.model.StickyBannerChatInfo
import com.dalveren.chat.sdk.stickybanner.model.StickyBannerIds
import com.dalveren.chat.sdk.ui.util.reportError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchBannerInfosTask(private val presenter: BizChatPresenter, private val ids: Ref.ObjectRef<List<String>>) {

    suspend fun run() {
        val bizId = presenter.bizId
        val conversationId = presenter.conversationId
        val referenceId = presenter.pendingMessageId
        val stickyBanner = presenter.stickyBannerManager

        val chatInfo = presenter.chatState.chatInfo
        // Chat info takes priority over ids; with neither, params is null and nothing is loaded.
        val params = when {
            chatInfo != null -> StickyBannerChatInfo(bizId, conversationId, referenceId, chatInfo)
            ids.element != null ->
                StickyBannerIds(bizId, conversationId, referenceId, ids.element!!)
            else -> null
        }

        val result =
            if (params?.isValid() == true) {
                withContext(Dispatchers.IO) {
                    StickyBannerLoader(params, stickyBanner).run()
                }
            } else {
                null
            }

        try {
            // Ignore a result that no longer matches the current conversation
            if (result == null || result.shopId != presenter.bizId || result.conversationId != presenter.conversationId) {
                return
            }
            // Without a chat repository the banner is not shown.
            val repository = ChatSdk.chatRepository ?: return
            presenter.chatView?.showStickyBanner(result.banner, NativeViewLayoutHandler(presenter, repository))
        } catch (error: Throwable) {
            Logger.d(error)
            error.reportError()
        }
    }
}
