/*
 * The chat list's tracking: its page's parameters, and the clicks, impressions and errors of its
 * rows and menus, sent as v3 tracking events (operation, page "chat", section and target, with
 * their data) through TrackingV3Manager.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType
import com.dalveren.app.tracking.trackingv3.TrackingV3Manager
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

object ChatTrackingHelper {

    @JvmField
    val tracker = TrackingV3Manager()

    /** One id for the list's impressions while the process lives. */
    private val listSessionId = UUID.randomUUID().toString()

    @JvmStatic
    fun getTrackPageParams(
        type: ChatListType, isSeller: Boolean, pageSource: String?, options: List<ChatFilterOption>?, filter: ChatFilter?,
    ): JsonObject {
        val params = JsonObject()
        params.addProperty("tab_name", getFilterTrackingName(type))
        params.addProperty("is_seller", isSeller)
        params.addProperty("source", pageSource ?: "")
        params.addProperty("filter", filter?.trackingName ?: "")
        params.addProperty("filter_options", options?.joinToString(",") { it.name } ?: "")
        return params
    }

    @JvmStatic
    fun trackEvent(
        data: JsonObject, pageType: String?, pageId: String?, page: String, operation: String, section: String?, target: String,
    ) {
        tracker.track(operation, page, listOfNotNull(section, target).joinToString("/"), mapOf("data" to data.toString()))
    }

    @JvmStatic
    fun trackChatListEvent(operation: String, section: String, target: String, data: JsonObject) {
        trackEvent(data, null, null, "chat", operation, section, target)
    }

    @JvmStatic
    fun trackSellerEntryClick() {
        trackChatListEvent("click", "chat_list", "seller_chat_entry", JsonObject())
    }

    @JvmStatic
    fun trackChatItemClick(
        bizId: Int, pChatId: Long, userId: Long, toShopId: Long?, unreadCount: Int, hasOffer: Boolean, shopId: Long,
        type: ChatListType, isTyping: Boolean?, bizScenario: String?, item: ChatItem2, filter: ChatFilter?,
        dataEnabled: Boolean, sectionName: String?,
    ) {
        val data = JsonObject()
        data.addProperty("business_id", bizId)
        data.addProperty("conversation_id", pChatId.toString())
        data.addProperty("convo_userid", userId)
        data.addProperty("convo_shopid", toShopId ?: -1L)
        data.addProperty("unread_count", unreadCount)
        data.addProperty("has_offer", hasOffer)
        data.addProperty("shopid", shopId)
        data.addProperty("tab_name", if (!dataEnabled && filter != null) filter.trackingName else getFilterTrackingName(type))
        data.addProperty("is_typing_now", isTyping ?: false)
        data.addProperty("biz_scenario", bizScenario ?: "")
        data.addProperty("section_name", sectionName ?: "")
        data.addProperty("last_msg_id", item.lastMsgId.toString())
        trackChatListEvent("click", "chat_list", "chat_item", data)
    }

    @JvmStatic
    fun trackErrorImpression(userId: Long, section: String, target: String, accountType: String, isOffline: Boolean) {
        val data = JsonObject()
        data.addProperty("userid", userId)
        data.addProperty("account_type", accountType)
        data.addProperty("is_offline", isOffline)
        trackChatListEvent("impression", section, target, data)
    }

    @JvmStatic
    fun buildChatItemImpression(
        bizId: Int, pChatId: Long, userId: Long, shopId: Long, unreadCount: Int, hasOffer: Boolean, tabName: String?,
        marketingPreviewTag: String?, listSessionId: String, sectionName: String?, livestreamSessionId: Long?, level: Int,
        filter: ChatFilter?, chatbotDialogueId: String?, lastMsgId: String,
    ): JsonObject {
        val impression = JsonObject()
        impression.addProperty("business_id", bizId)
        impression.addProperty("conversation_id", pChatId.toString())
        impression.addProperty("convo_userid", userId)
        impression.addProperty("shopid", shopId)
        impression.addProperty("unread_count", unreadCount)
        impression.addProperty("has_offer", hasOffer)
        impression.addProperty("tab_name", tabName ?: "")
        impression.addProperty("marketing_preview_tag", marketingPreviewTag ?: "")
        impression.addProperty("list_session_id", listSessionId)
        impression.addProperty("section_name", sectionName ?: "")
        impression.addProperty("livestream_session_id", livestreamSessionId ?: 0L)
        impression.addProperty("level", level)
        impression.addProperty("filter", filter?.trackingName ?: "")
        impression.addProperty("chatbot_dialogue_id", chatbotDialogueId ?: "")
        impression.addProperty("last_msg_id", lastMsgId)
        return impression
    }

    /** The data that a business chat's list handler tracks a row of its chat with. */
    @JvmStatic
    fun buildBizChatTrackingData(
        item: ChatItem2, params: ChatParams, user: UserInfo, type: ChatListType, filter: ChatFilter?, dataEnabled: Boolean,
    ): JsonObject {
        val data = buildChatItemImpression(
            item.bizId, item.pChatId, item.userId, user.shopId, item.unreadCount, item.offerCount > 0,
            if (!dataEnabled && filter != null) filter.trackingName else getFilterTrackingName(type),
            item.marketingPreviewTag, listSessionId, null, item.livestreamSessionId, item.level, filter,
            item.chatbotDialogueId, item.lastMsgId.toString(),
        )
        data.addProperty("is_seller", params.isSellerChat)
        return data
    }

    @JvmStatic
    fun trackChatListImpressions(impressions: JsonArray) {
        val data = JsonObject()
        data.add("viewed_objects", impressions)
        trackChatListEvent("impression", "chat_list", "chat_item", data)
    }

    @JvmStatic
    fun getCurrentUser(): UserInfo = (ChatComponentHolder.component as ChatComponent).userInfo

    @JvmStatic
    fun getFilterTrackingName(type: ChatListType): String = type.name.lowercase()

    @JvmStatic
    fun getListSessionId(): String = listSessionId
}
