/*
 * The AI assistant's business chat (BizChatProvider): its chat list row (AiAssistantChatListHandler) and its
 * conversation info (AiBizChatInteractor); a click opens its React Native page, so it has no room of its own.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai

import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions

object AiAssistantBizChatHandler : BizChatModule {

    override fun getSettings(): BizChatOptions = DefaultBizChatOptions()

    override fun getScamAlertStyle(): BizChatSubtitleDecorator? = null

    override fun getMessageStyle(): BizChatConvHandler? = AiBizChatInteractor.INSTANCE

    override fun getRoomConfig(): BizChatRoomProvider? = null

    override fun getListStyle(): BizChatHandler? = AiAssistantChatListHandler

    override fun getChatRoomExtras(): BizChatRoomExtras? = null

    override fun getChatSettings(): BizChatSettings? = null
}
