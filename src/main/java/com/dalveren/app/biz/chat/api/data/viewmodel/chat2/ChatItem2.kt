/*
 * One row of the chat list: a conversation (its id pChatId, its business, the other user and the
 * last message's preview), or a section header (pChatId -1001 active chats, -1002 other chats).
 * Two rows have the same contents when all their fields are equal (ChatListView's diff).
 */
package com.dalveren.app.biz.chat.api.data.viewmodel.chat2

import com.dalveren.app.biz.user.api.data.viewmodel.UserData
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail

open class ChatItem2 {
    var pChatId: Long = 0
    var bizId: Int = 0
    var userId: Long = 0
    var toUserData: UserData? = null
    var unreadCount: Int = 0
    var offerCount: Int = 0
    var lastMsgId: Long = 0
    var previewText: String? = null
    var bizData: String? = null
    var isSectionHeader: Boolean = false
    var isMute: Boolean = false
    var pinnedTimestamp: Long = 0
    var marketingPreviewTag: String? = null
    var livestreamSessionId: Long? = null
    var level: Int = 0
    var chatbotDialogueId: String? = null
    var myShopId: Long = 0
    var searchKeyword: String? = null
    var isConvTransferToAgent: Boolean = false
    var usernameInfo: ShopUserDetail? = null
    var shopLabelUrl: String? = null
    var timeIndicationType: ChatTimeIndicationType? = null

    private fun fields(): List<Any?> = listOf(
        javaClass, pChatId, bizId, userId, toUserData, unreadCount, offerCount, lastMsgId, previewText, bizData,
        isSectionHeader, isMute, pinnedTimestamp, marketingPreviewTag, livestreamSessionId, level, chatbotDialogueId,
        myShopId, searchKeyword, isConvTransferToAgent, usernameInfo, shopLabelUrl, timeIndicationType
    )

    override fun equals(other: Any?): Boolean = other is ChatItem2 && fields() == other.fields()

    override fun hashCode(): Int = fields().hashCode()
}
