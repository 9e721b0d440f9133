/*
 * The AI video chat's business chat (BizChatProvider): its settings (DefaultChatConfig: off, no id left out) and its
 * conversation info handler (ChatDataAdapter).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila

import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions

object AiVideoBizChatHandler : BizChatModule {

    override fun getSettings(): BizChatOptions = DefaultBizChatOptions()

    override fun getScamAlertStyle(): BizChatSubtitleDecorator? = null

    override fun getMessageStyle(): BizChatConvHandler = ChatDataAdapter.INSTANCE

    override fun getRoomConfig(): BizChatRoomProvider? = null

    override fun getListStyle(): BizChatHandler? = null

    override fun getChatRoomExtras(): BizChatRoomExtras? = null

    override fun getChatSettings(): BizChatSettings? = DefaultChatConfig.INSTANCE
}
