/*
 * Groups the inputs for building business chat data: the required conversation info, plus an
 * official chat, a role type and common conversation info, each of which may be null.
 */
package com.dalveren.plugins.chatinterface.bizchat.data

import com.dalveren.plugins.chatinterface.bizchat.response.BizChatConvInfoContent
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo

data class GetBizDataParam(
    @JvmField val bizChatConvInfoContent: BizChatConvInfoContent,
    @JvmField val officialChat: OfficialChatInfo?,
    @JvmField val chatRoleType: Int?,
    val commonBizConvInfoContent: CommonBizConvInfoContent?
)
