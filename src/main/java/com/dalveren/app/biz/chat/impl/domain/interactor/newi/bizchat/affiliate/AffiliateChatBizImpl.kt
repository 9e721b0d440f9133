/*
 * Resolves affiliate chat business data. It turns a JSON message or a conversation's user list
 * into an AffiliateChatBizData, chooses which user types to request when a chat is opened, and
 * builds the chat list subtitle from the other participant. Both createConvInfo and
 * getSubtitleFromCommonInfo read the current user id from the chat component, defaulting to 0 when no user
 * info is available.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate

import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.addon.common.JsonUtils
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler

object AffiliateChatBizImpl : BizChatConvHandler {

    const val AFFILIATE_USER_TYPE = "affiliate_user"
    const val SELLER_USER_TYPE = "seller_user"
    /**
     * Only seller and shopee users are kept when resolving data, so affiliate_user entries are
     * dropped here even though other methods request that type.
     */
    val ALLOWED_USER_TYPES = setOf(SELLER_USER_TYPE, "shopee_user")

    override fun parseConvInfo(bizChatMessage: String): BizChatInfo? {
        // Malformed JSON or any parser exception yields null instead of propagating.
        return runCatching {
            JsonUtils.fromJson(bizChatMessage, AffiliateChatBizData::class.java)
        }.getOrNull()
    }

    override fun createConvInfo(param: GetBizDataParam): BizChatInfo? {
        val currentUserId = (ChatComponentHolder.component as ChatComponent).getUserInfo()?.userId ?: 0L

        val userInfos = param.commonBizConvInfoContent?.commonBizConvUserInfos.orEmpty()
            .filter { ALLOWED_USER_TYPES.contains(it.key) }

        // The current user is one of the listed users: no shop to show
        if (userInfos.any { it.userId == currentUserId }) {
            return AffiliateChatBizData(0, 0, false)
        }

        // Exactly one listed user must have a positive shop id. If none or several do,
        // singleOrNull gives null and the method returns null. For example, entries with shop ids
        // 5 and null give shop 5, while 5 and 7 give null.
        val uniqueSellerUserInfo = userInfos
            .singleOrNull { (it.shopId ?: 0L) > 0L } ?: return null

        return AffiliateChatBizData(
            uniqueSellerUserInfo.userId ?: 0L,
            uniqueSellerUserInfo.shopId ?: 0L,
            true
        )
    }

    override fun getSubtitleType(info: BizChatItemInfo): BizChatSubtitleType? {
        return null
    }

    override fun getConvInfoOption(chatParams: ChatParams): BizChatConvInfoOption {
        // The affiliate origin is checked first, so a chat that reports coming from both an
        // affiliate and a seller requests seller users only.
        return if (chatParams.isFromAffiliate()) {
            BizChatConvInfoOption(listOf(SELLER_USER_TYPE))
        } else if (chatParams.isFromSeller()) {
            BizChatConvInfoOption(listOf(AFFILIATE_USER_TYPE))
        } else getDefaultConvInfoOption()
    }

    override fun getDefaultConvInfoOption(): BizChatConvInfoOption {
        return BizChatConvInfoOption(listOf(AFFILIATE_USER_TYPE, SELLER_USER_TYPE))
    }

    override fun getSubtitleFromCommonInfo(content: CommonBizConvInfoContent): BizChatSubtitleType {
        val currentUserId = (ChatComponentHolder.component as ChatComponent).getUserInfo()?.userId ?: 0L
        // The other participant of the conversation
        val userInfo = content.commonBizConvUserInfos?.firstOrNull { it.userId != currentUserId }
            ?: return BizChatSubtitleType()
        return BizChatSubtitleType(
            userId = userInfo.userId ?: 0L,
            subtitleName = userInfo.name ?: "",
            url = userInfo.avatarUrl ?: "",
            isDeleted = userInfo.isDeleted ?: false
        )
    }
}
