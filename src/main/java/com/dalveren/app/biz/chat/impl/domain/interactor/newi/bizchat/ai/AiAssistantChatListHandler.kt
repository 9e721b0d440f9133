/*
 * Controls how the AI assistant conversation appears and behaves in the chat list: fixed labels
 * and avatar, a header card text, a subtitle derived from the last message, and click handling
 * that opens a React Native chatbot screen. A click stores the action in pendingConversation,
 * posts two network-bus events and then navigates. shouldShow and onDataUpdated both compute a
 * toggle_on or toggle_off state from the chat setting for the session params and run a task with
 * it, logging its exceptions rather than rethrowing them. formatSubtitle rebuilds a DBChatMessage
 * from the subtitle context so the shared message mapper can produce the preview text.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai

import android.app.Activity
import android.widget.ImageView
import com.ixtefen.android.appkit.eventbus.EventData
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppResources
import com.google.gson.JsonObject
import com.dalveren.app.biz.chat.impl.chat.ChatAbTest
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatOperator
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.ChatTypeOperator
import com.dalveren.app.biz.chat.impl.data.store.chat.operator.EmptyChatOperator
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.event.ChatEventData
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.ChatFieldConverter
import com.dalveren.app.biz.chat.impl.domain.data.ChatMessageMapper
import com.dalveren.app.biz.chat.impl.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.biz.chat.impl.ui.chat2.ToggleSettingTask
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatNotifyTask
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatListUtils
import com.dalveren.app.commonbiz.baseui.util.AvatarImageBinder
import com.dalveren.app.infra.utils.AppContextProvider
import com.dalveren.navigator.NavigationPath
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListCard
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListDefaults
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListHeaderData
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemAction
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListStatus
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemState
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatSessionData
import com.dalveren.plugins.chatinterface.chatlist.ChatListPageType
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.tw.R
import java.util.concurrent.atomic.AtomicReference

object AiAssistantChatListHandler : BizChatHandler {

    /**
     * Holds the last clicked conversation action and stays null until the first click. Each click
     * replaces it with a new AtomicReference rather than setting the existing one.
     */
    @JvmField
    var pendingConversation: AtomicReference<ChatListItemAction>? = null
    /**
     * Always false, whatever the session or user.
     */
    override fun isAvailable(): Boolean = false

    /**
     * Both texts come from string resources and do not depend on params. The colour ids style the
     * content and the tag.
     */
    override fun createChatListItem(params: ChatListParams): ChatListItem {
        val chatContent = AppResources.getString(R.string.sp_label_chatlist_ai_assistant)
        val label = AppResources.getString(R.string.sp_label_chatlist_ai_assistant_demo)

        return ChatListItem(
            chatContent,
            R.color.black87,
            label,
            R.color.chat_tag_text_user_role,
            R.color.chat_tag_border_user_role
        )
    }

    /**
     * The avatar is bound with the core context when one is available, then given a fixed drawable
     * resource either way. The method always reports that an avatar is shown.
     */
    override fun canShowAvatar(avatar: ImageView): Boolean {
        AppContextProvider.getContextHolder()?.getCoreContext()?.let {
            AvatarImageBinder.bind(avatar, it)
        }
        avatar.setImageResource(2131231976)

        return true
    }

    override fun getChatListFilter(): ChatListDefaults? {
        return null
    }

    override fun handleItemClick(action: ChatListItemAction, activity: Activity): Boolean {
        // With no logged-in user the click is still reported as handled, but nothing is stored,
        // posted or opened.
        val user =
            (ChatComponentHolder.component as ChatComponent).getUserInfo() ?: return true

        pendingConversation = AtomicReference(action)

        // The type is fixed to the seller value. The operator carries it only when the
        // chat-type-operator experiment is on; otherwise an empty operator is sent.
        val type = ChatListPageType.SELLER.type
        val operator: ChatOperator = if (!ChatAbTest.isOperatorEnabled()) {
            EmptyChatOperator()
        } else {
            ChatTypeOperator(
                if (type == ChatListPageType.UNASSIGNED.type) ChatListPageType.BUYER.type else type,
                false
            )
        }
        val data = ChatEventData(
            action.conversationId,
            operator
        )
        // Both events go out before navigation. The first carries the conversation id together
        // with the operator, the second only the conversation id.
        EventBus.post(
            "CHAT_REMOVE_STICK_TOP_BIZ_AI",
            EventData(data),
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.post(
            "CHAT_LIST_AI_CONV_READ_MSGS",
            EventData(action.conversationId),
            EventBus.BusType.NETWORK_BUS
        )

        val chatNavigator = (ChatComponentHolder.component as ChatComponent).getChatNavigator()
        // All values are added as strings, including the numeric ids, and account_type is always
        // "0".
        val params = JsonObject().apply {
            addProperty("referrer", "chatlist")
            addProperty("from_user_id", user.userId.toString())
            addProperty("to_user_id", action.toUserId.toString())
            addProperty("conversation_id", action.conversationId.toString())
            addProperty("account_type", "0")
        }
        // Navigation starts from the provider's current activity, not from the activity passed to
        // this method.
        chatNavigator.navigator.navigate(
            chatNavigator.activityProvider.currentActivity,
            params,
            NavigationPath.forUrl("rn/@shopee-rn/chatbot-flows/CHAT_TEST_FRAME")
        )

        return true
    }

    override fun getChatListStatus(state: BizChatItemState): ChatListStatus? {
        return null
    }

    override fun shouldShow(data: BizChatSessionData): Boolean {
        val user = (ChatComponentHolder.component as ChatComponent).getUserInfo()
        val toggleState = getToggleState(data.params)
        val task = ChatNotifyTask(user, toggleState)
        // The notify task runs on every visibility check. Its exceptions are logged and swallowed,
        // so the item is shown in every case.
        try {
            task.invoke()
        } catch (e: Exception) {
            ChatListUtils.logError(
                2,
                null,
                null,
                e
            )
        }
        return true
    }

    override fun createChatListCard(data: ChatListHeaderData): ChatListCard {
        try {
            // Picks the first non-empty of the primary and secondary text, falling back to the
            // new-message string. For example, an empty primary text and a secondary text of "Hi"
            // give "Hi".
            var user: CharSequence? = null

            // assign content first
            if (data.primaryText?.isNotEmpty() == true) {
                user = data.primaryText
            } else if (data.secondaryText.isNullOrEmpty()) {
                user = AppResources.getString(R.string.sp_chat_you_have_new_message)
            } else {
                user = data.secondaryText
            }

            // The literal text "null" is treated as missing and replaced with the new-message
            // string.
            if (user == "null") {
                user = AppResources.getString(R.string.sp_chat_you_have_new_message)
            }

            // Text equal to the unsupported-message string is also swapped for the generic
            // new-message text, so that notice never appears on the card.
            if (AppResources.getString(R.string.sp_chat_msg_unsupported_update) == user) {
                user = AppResources.getString(R.string.sp_chat_you_have_new_message)
            }


            return ChatListCard(user ?: "", true)
        } catch (e: java.lang.Exception) {
            AppLogger.error(e)
        }
        // Reached only when building the card threw, in which case the card has empty text.
        return ChatListCard("", true)
    }

    override fun onDataUpdated(data: BizChatSessionData) {
        val user = (ChatComponentHolder.component as ChatComponent).getUserInfo()
        val toggleState = getToggleState(data.params)
        // Uses the same toggle state and error handling as shouldShow, but runs the setting task
        // and returns nothing.
        val task = ToggleSettingTask(user, toggleState)
        try {
            task.invoke()
        } catch (e: Exception) {
            ChatListUtils.logError(
                2,
                null,
                null,
                e
            )
        }
    }

    override fun formatSubtitle(
        config: BizChatSubtitleConfig,
        data: BizChatSubtitleType,
        context: BizChatSubtitleContext?
    ): CharSequence {
        // With no context there is nothing to describe, so the subtitle is empty.
        if (context == null) return ""

        try {
            val chatData = BizChatMessageConverter.toChatMessage(context)
            val record = DBChatMessage().apply {
                // A missing or non-numeric message id becomes 0.
                messageId = context.msgId?.toLongOrNull() ?: 0
                setType(ChatFieldConverter.toLongOrZero(context.type))
                conversationId = ChatFieldConverter.toLongOrZero(context.conversationId)
                bigMsgId = ChatFieldConverter.toIntOrZero(context.bigMsgId)
                status = ChatFieldConverter.toIntOrZero(context.status)
                referId = ChatFieldConverter.toLongOrZero(context.referId)

                setMessageType(ChatFieldConverter.toLongOrZero(config.messageType))

                shopId = context.shopId
                bizChatId = ChatFieldConverter.toIntOrZero(context.bizChatId)
                // Null order fields and a null reverted message become empty strings or an empty
                // byte array.
                bizOrderId = context.bizOrderId ?: ""
                chatMessage = ChatFieldConverter.toLongOrZero(context.conversationId)
                orderId = context.orderId ?: ""
                orderSn = context.orderSn ?: ""
                channelId = ChatFieldConverter.toIntOrZero(context.channelId)
                convChatId = ChatFieldConverter.toIntOrZero(context.convChatId)
                revertedMsg = context.revertedMsg ?: byteArrayOf()
                orderStatus = context.orderStatus
                uiExtraInfo = ChatFieldConverter.toLongOrZero(context.uiExtraInfo)

                // These fields come from the message converted from the same context rather than
                // from the context itself.
                refOrderId = chatData.getRefOrderId()
                refShopId = chatData.getShopId()
                msgSrc = chatData.getMsgSrc()
                refItemId = chatData.getRefItemId()
                modelId = chatData.getModelId()
                entryPoint = chatData.getEntryPoint()
                crmActivityId = chatData.getCrmActivityId()
                faqInfo = chatData.getFaqInfo()?.toByteArray()
                businessTag = chatData.getBusinessTag()
                chatLabelType = chatData.getChatLabelType()
                errorCode = chatData.getErrorCode()
                businessTrackingPayload = chatData.getBusinessTrackingPayload()
                feedbackInfo = chatData.getFeedbackInfo()?.toByteArray()
                chatMsgJson = chatData.getChatMsgJson()
            }

            val user = (ChatComponentHolder.component as ChatComponent).getUserInfo()
            // The second argument tells the mapper whether the message's shop belongs to the
            // current user. It is false when no user is logged in.
            val result = ChatMessageMapper.fromDbMessage(
                record,
                user?.isMyShop(chatData.getShopId()) ?: false
            )
            val hintText = result.getHintText()
            val previewText = result.getPreviewText().toString()
            val customPreview = result.getCustomPreviewText()
            val text = result.getText()

            // Preview text wins, then the message text, then the custom preview, then the hint.
            // For example, an empty preview with text "Hello" returns "Hello". If all are empty or
            // mapping throws, the empty string is returned.
            if (previewText.isNotEmpty()) {
                return previewText
            }

            if (!text.isNullOrEmpty()) {
                return text
            }

            if (!customPreview.isNullOrEmpty()) {
                return customPreview
            }

            if (!hintText.isNullOrEmpty()) {
                return hintText
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        return ""
    }

    /**
     * Returns toggle_on only when the setting's toggle config reports enabled as true. A missing
     * module, setting or config gives toggle_off.
     */
    private fun getToggleState(params: ChatParams): String {
        val module = (ChatComponentHolder.component as ChatComponent).getChatSettingModule()
        val setting = module?.getChatSetting(params)

        val state = setting?.getChatbotSetting()
        return if (state?.enabled == true) {
            "toggle_on"
        } else {
            "toggle_off"
        }
    }
}
