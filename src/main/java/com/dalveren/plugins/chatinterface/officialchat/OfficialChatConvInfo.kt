package com.dalveren.plugins.chatinterface.officialchat

import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo

/**
 * The business info of an official account's conversation: its official chat and the role the
 * user has in it.
 */
class OfficialChatConvInfo(
    @JvmField val officialChatInfo: OfficialChatInfo? = null,
    @JvmField val chatRoleType: Int? = null
) : BizChatInfo
