/*
 * The official accounts' business chat (BizChatProvider): its conversation info (OfficialBizChatInteractor), its
 * chat list row (OfficialChatListDelegate) and its settings (OfficialBizChatSettings).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official

import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule
import com.dalveren.plugins.chatinterface.bizchat.BizChatOptions
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomExtras
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleDecorator
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatOptions

object OfficialBizChatHandler : BizChatModule {

    override fun getSettings(): BizChatOptions = DefaultBizChatOptions()

    override fun getScamAlertStyle(): BizChatSubtitleDecorator? = null

    override fun getMessageStyle(): BizChatConvHandler? = OfficialBizChatInteractor.INSTANCE

    override fun getRoomConfig(): BizChatRoomProvider? = null

    override fun getListStyle(): BizChatHandler? = OfficialChatListDelegate.INSTANCE

    override fun getChatRoomExtras(): BizChatRoomExtras? = null

    override fun getChatSettings(): BizChatSettings? = OfficialBizChatSettings.INSTANCE
}
