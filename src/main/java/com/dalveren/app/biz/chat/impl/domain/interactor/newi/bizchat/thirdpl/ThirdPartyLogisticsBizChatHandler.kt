/*
 * The 3PL drivers' business chat (BizChatProvider): its room (DriverChatRoomProvider) and the driver scam warning
 * on its messages (ScamHintDecorator).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl

import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions

object ThirdPartyLogisticsBizChatHandler : BizChatModule {

    override fun getSettings(): BizChatOptions = DefaultBizChatOptions()

    override fun getScamAlertStyle(): BizChatSubtitleDecorator? = ScamHintDecorator.INSTANCE

    override fun getMessageStyle(): BizChatConvHandler? = null

    override fun getRoomConfig(): BizChatRoomProvider? = DriverChatRoomProvider.INSTANCE

    override fun getListStyle(): BizChatHandler? = null

    override fun getChatRoomExtras(): BizChatRoomExtras? = null

    override fun getChatSettings(): BizChatSettings? = null
}
