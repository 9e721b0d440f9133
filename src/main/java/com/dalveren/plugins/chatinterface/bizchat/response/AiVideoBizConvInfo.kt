package com.dalveren.plugins.chatinterface.bizchat.response

/**
 * A business chat conversation's AI video info as the server sends it: the AI video chat's id, its
 * business and extra data, and the user, title and subtitle that its chat list row shows.
 */
class AiVideoBizConvInfo(
    @JvmField val shilaChatId: String? = null,
    @JvmField val bizId: Int? = null,
    @JvmField val extra: String? = null,
    @JvmField val userId: Long? = null,
    @JvmField val title: String? = null,
    @JvmField val subtitle: String? = null,
)
