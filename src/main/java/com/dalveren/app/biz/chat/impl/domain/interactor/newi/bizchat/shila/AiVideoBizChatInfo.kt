/*
 * The data of an AI video chat conversation, parsed from its stored info or taken from the
 * server's AI video info (ChatDataAdapter): the AI video chat's id, its business and extra data.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila

import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo

data class AiVideoBizChatInfo(
    val shilaChatId: String? = null,
    val bizId: Int? = null,
    val extra: String? = null,
) : BizChatInfo
