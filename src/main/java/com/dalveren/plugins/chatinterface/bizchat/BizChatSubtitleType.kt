package com.dalveren.plugins.chatinterface.bizchat

/**
 * What a business chat's row in the chat list shows under its title, as its module makes it from
 * the conversation's users (BizChatConvHandler.getSubtitleFromCommonInfo): the user, the name and
 * avatar shown and whether that user was deleted. The type, time and label are those of a
 * message's subtitle, which no module here sets.
 */
data class BizChatSubtitleType(
    val type: Int = 0,
    val time: Long = 0L,
    val userId: Long = 0L,
    val subtitleName: String? = null,
    val label: String? = null,
    val url: String? = null,
    val isDeleted: Boolean = false
)
