/*
 * Serialized with Gson as the body sent when a user enters a conversation, carrying the business
 * and conversation ids, the sending and receiving users, the referer and a numeric source.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.bizchat.BizConvInfoOption

/**
 * Only the choice attribute, the BizConvInfoOption and the shop id may be null; every other field
 * must be supplied.
 */
data class OnEnterConversationRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("referer")
    val referer: ChatReferer,
    @SerializedName("to_user_id")
    val toUserId: String,
    @SerializedName("from_user_id")
    val fromUserId: String,
    @SerializedName("source")
    val source: Int,
    @SerializedName("choice_attr")
    val choiceAttr: ChoiceAttr?,
    @SerializedName("biz_conv_info_option")
    val option: BizConvInfoOption?,
    @SerializedName("from_user_shop_id")
    val fromUserShopId: Long?,
)
