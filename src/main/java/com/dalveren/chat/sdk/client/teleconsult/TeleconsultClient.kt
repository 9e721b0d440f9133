/*
 * Supplies teleconsult content to a BizChatRoomProvider host. It provides a session banner, the
 * allowed attachment cards, an ended-chat summary with a copyable help-email link, a header
 * carrying the MMC label, and tracking views. The room itself always reports as disabled, inactive
 * and unopenable. createRoomView maps an operation and UI element to a named view, then adds the
 * conversation user id and the shop id taken from TeleconsultBizData. The summary passes
 * onLinkClick as its link handler; it copies the link text to the clipboard and posts a
 * confirmation toast through ChatSdk's main handler.
 */
package com.dalveren.chat.sdk.client.teleconsult

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ui.helper.ToastMessage
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem
import com.dalveren.tw.R

public class TeleconsultClient internal constructor(
    private val chatConfig: TeleconsultConfig,
) : BizChatRoomProvider {
    override fun isRoomEnabled(): Boolean = false

    override fun isRoomActive(): Boolean = false

    /**
     * Returns no banner when the session is inactive or userId is zero or negative. For example,
     * userId 0 gives null even in an active session. Otherwise it returns the banner text, 1, and
     * the end-now label.
     */
    override fun getRoomStatus(chatRoomContext: ChatRoomContext): ChatRoomStatus? =
        if (!chatRoomContext.isSessionActive || chatRoomContext.userId <= 0) {
            null
        } else {
            ChatRoomStatus(
                ChatStrings.getString(R.string.chat_sdk_teleconsult_my_session_banner),
                1,
                ChatStrings.getString(R.string.chat_sdk_teleconsult_my_end_now),
            )
        }

    /**
     * The same three attachment cards are offered whatever the context holds.
     */
    override fun getRoomCards(chatRoomContext: ChatRoomContext): List<ChatRoomState> =
        listOf(ChatRoomState.Gallery.INSTANCE, ChatRoomState.Camera.INSTANCE, ChatRoomState.Document.INSTANCE)

    override fun getRoomMenu(): ChatRoomMenu = ChatRoomMenu()

    override suspend fun loadRoomMessages(
        chatRoomContext: ChatRoomContext,
        request: BizChatMessageRequest,
    ): List<MessageShortcutItem> = emptyList()

    /**
     * HELP_EMAIL_LINK_ID is the only link id registered, and clicks on it reach onLinkClick
     * through the bound function reference.
     */
    override fun getRoomSummary(chatRoomContext: ChatRoomContext): EndedNotice =
        EndedNotice(
            ChatStrings.getString(R.string.chat_sdk_teleconsult_my_ended_chat_noti),
            listOf(HELP_EMAIL_LINK_ID),
            ::onLinkClick,
        )

    override fun getRoomHeader(chatRoomContext: ChatRoomContext): ChatRoomHeader {
        // A safe cast, so a null or non-teleconsult bizData leaves mmcLabel empty instead of
        // throwing.
        val bizData = chatRoomContext.bizChatInfo as? TeleconsultBizData
        val mmcLabel = bizData?.mmcNo.orEmpty()

        return ChatRoomHeader(
            chatRoomContext.displayName.orEmpty(),
            if (mmcLabel.isBlank()) {
                ""
            } else {
                ChatStrings.formatString(R.string.chat_sdk_teleconsult_my_mmc_label, mmcLabel)
            },
            null, null, null, 28, null,
        )
    }

    override fun canOpenRoom(activity: Activity, chatRoomContext: ChatRoomContext): Boolean = false

    /**
     * Returns null for any operation and UI element pair not listed below, and for the cases that
     * return null inside the inner branches.
     */
    override fun createRoomView(trackingData: BizChatTrackingDataParam): ChatRoomView? {
        val baseView =
            when (trackingData.operation) {
                ChatRoomTrackingAction.IMPRESSION ->
                    when (trackingData.viewId) {
                        ChatRoomUiElement.ENDED_NOTICE ->
                            ChatRoomView(name = ENDED_NOTICE_NAME, type = ENDED_NOTICE_TYPE)

                        ChatRoomUiElement.END_CHAT_POPUP ->
                            ChatRoomView(name = END_CHAT_POPUP_NAME, type = END_CHAT_POPUP_TYPE)

                        // The upload-failed view carries only a type and no name.
                        ChatRoomUiElement.UPLOAD_FAILED ->
                            ChatRoomView(name = null, type = UPLOAD_FAILED_TYPE)

                        else -> null
                    }

                ChatRoomTrackingAction.CLICK ->
                    when (trackingData.viewId) {
                        ChatRoomUiElement.PLUS_PANEL_DOCUMENTS ->
                            ChatRoomView(name = PLUS_PANEL_NAME, type = DOCS_BUTTON_TYPE)

                        ChatRoomUiElement.TOP_BANNER_BUTTON ->
                            ChatRoomView(name = TOP_BAR_NAME, type = END_CHAT_BUTTON_TYPE)

                        // The same END_CHAT_POPUP element maps to a different type on click than
                        // on view: the generic button type, with the chosen action in the extra
                        // map.
                        ChatRoomUiElement.END_CHAT_POPUP -> {
                            // A popup click without an action produces no view at all, not one
                            // missing popup_action.
                            val action = trackingData.action ?: return null
                            ChatRoomView(
                                name = END_CHAT_POPUP_NAME,
                                type = BUTTON_TYPE,
                                extra = mapOf("popup_action" to action),
                            )
                        }

                        // Only a click whose action is HELP_EMAIL_LINK_ID is tracked on the ended
                        // notice; any other action yields null.
                        ChatRoomUiElement.ENDED_NOTICE ->
                            if (trackingData.action == HELP_EMAIL_LINK_ID) {
                                ChatRoomView(name = ENDED_NOTICE_NAME, type = HELP_EMAIL_LINK_TYPE)
                            } else {
                                null
                            }

                        else -> null
                    }
            } ?: return null

        val chatRoomInfo = trackingData.chatRoomInfo
        // The shop id falls back to 0 when bizData is not a TeleconsultBizData.
        val shopId = (chatRoomInfo.bizChatInfo as? TeleconsultBizData)?.shopId ?: 0L
        val extra = buildMap {
            put(CONVERSATION_ID_EXTRA, chatRoomInfo.userId)
            put(CONVERSATION_SHOP_ID_EXTRA, shopId)
            // baseView.extra is copied last, so its keys, such as popup_action, override the two
            // conversation keys if they ever collide.
            putAll(baseView.extra)
        }

        // A new view is rebuilt from the base name and type so that the merged extra map replaces
        // the base one.
        return ChatRoomView(baseView.name, baseView.type, extra)
    }

    /**
     * Link ids other than the help email are ignored.
     */
    private fun onLinkClick(context: Context, linkId: String, linkText: String) {
        when (linkId) {
            HELP_EMAIL_LINK_ID -> {
                // When no ClipboardManager is available, the copy and the toast are both skipped.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (clipboard != null) {
                    // The displayed link text is copied, not the link id; "text" is only the
                    // clip's label.
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", linkText))
                    // The toast is queued on the shared main-thread handler, which runs the
                    // ToastMessage there.
                    ChatSdk.getMainHandler().post(
                        ToastMessage(
                            ChatStrings.getString(R.string.chat_sdk_teleconsult_my_email_copied),
                            R.drawable.chat_sdk_ic_notice_successful,
                        )
                    )
                }
            }
        }
    }

    /**
     * Several names and types share the same string, such as ended_notice, so a view's name and
     * type can match.
     */
    private companion object {
        private const val HELP_EMAIL_LINK_ID = "help_email"
        private const val CONVERSATION_ID_EXTRA = "convo_userid"
        private const val CONVERSATION_SHOP_ID_EXTRA = "convo_shopid"
        private const val ENDED_NOTICE_NAME = "ended_notice"
        private const val ENDED_NOTICE_TYPE = "ended_notice"
        private const val END_CHAT_POPUP_NAME = "end_chat_popup"
        private const val END_CHAT_POPUP_TYPE = "end_chat_popup"
        private const val UPLOAD_FAILED_TYPE = "upload_failed"
        private const val PLUS_PANEL_NAME = "plus_panel"
        private const val DOCS_BUTTON_TYPE = "documents_button"
        private const val TOP_BAR_NAME = "top_bar"
        private const val END_CHAT_BUTTON_TYPE = "end_chat_button"
        private const val BUTTON_TYPE = "button"
        private const val HELP_EMAIL_LINK_TYPE = "help_email_link"
    }
}
