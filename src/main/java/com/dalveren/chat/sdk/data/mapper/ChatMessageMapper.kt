/*
 * Turns a stored chat message row into a ChatMessage2 that the chat UI can display. toChatMessage
 * decides whether the DRE card engine, parseByType or both build the message. It then copies the
 * row's common fields, derives the label, view type and read flags, and returns the result.
 * parseByType decodes the content bytes with Wire according to the numeric type. It hands unknown
 * types to a registered sub-parser, then to a generic module provider, and otherwise to a
 * general-text fallback. Any type that fails to decode or is switched off by config resolves to
 * 10000. parsersByType is filled once in init and only read afterwards.
 */
package com.dalveren.chat.sdk.data.mapper

import android.text.TextUtils
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ChatSdkConfig
import com.dalveren.chat.sdk.data.db.entities.DbBizChatMessage
import com.dalveren.chat.sdk.data.db.entities.DbBizConversation
import com.dalveren.chat.sdk.data.proto.ChatGeneralText
import com.dalveren.chat.sdk.data.proto.ChatImageInfo
import com.dalveren.chat.sdk.data.proto.ChatImageListNative
import com.dalveren.chat.sdk.data.proto.ChatMsgDeliveredSPXCard
import com.dalveren.chat.sdk.data.proto.ChatMsgEditOrderCard
import com.dalveren.chat.sdk.data.proto.ChatMsgOnHoldSPXCard
import com.dalveren.chat.sdk.data.proto.ChatMsgOutForDeliverySPXCard
import com.dalveren.chat.sdk.data.proto.ChatMsgTurnOnNotification
import com.dalveren.chat.sdk.data.store.BizChatParticipantStore
import com.dalveren.chat.sdk.data.store.spx.BizChatSpxPayInAdvanceStore
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.domain.model.DreChatMessage
import com.dalveren.chat.sdk.domain.model.DreNativeData
import com.dalveren.chat.sdk.domain.model.EditOrderCardMessage
import com.dalveren.chat.sdk.domain.model.ImageChatMessage
import com.dalveren.chat.sdk.domain.model.ImageMessage
import com.dalveren.chat.sdk.domain.model.SpxOnHoldMessage
import com.dalveren.chat.sdk.domain.model.SpxOutForDeliveryMessage
import com.dalveren.chat.sdk.domain.model.TurnOnNotificationMessage
import com.dalveren.chat.sdk.domain.model.SpxDeliveredCardMessage
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericChatMessage
import com.dalveren.chat.sdk.dre.BizDreChatCardManager
import com.dalveren.chat.sdk.dre.DreHolder
import com.dalveren.chat.sdk.ui.util.ChatLogger
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.sdk.modules.chat.ChatMessage2 as ChatModuleMessage2
import com.dalveren.sdk.modules.chat.ChatModuleRegistry
import com.dalveren.sdk.modules.chat.TextMessageProvider
import com.dalveren.tw.R
import com.squareup.wire.Wire

class ChatMessageMapper(
    private val bizChatParticipantStore: BizChatParticipantStore,
    private val bizNotificationTypeChatSubParser: BizNotificationTypeChatSubParser,
    private val bizChatGenericMessageParser: BizChatGenericMessageParser,
    private val chatSdkConfig: ChatSdkConfig,
    private val wire: Wire,
    private val bizChatSpxPayInAdvanceStore: BizChatSpxPayInAdvanceStore,
) {

    /**
     * Maps a message type to a factory for its sub-parser. parseByType reads it only in its else
     * branch, so an entry for a type it handles explicitly (0, 1, 21, 2017-2019, 2203, 2237) would
     * never be used.
     */
    private val parsersByType: HashMap<Int, ChatMessageParser.Factory<DbBizChatMessage>> = HashMap()

    init {
        // Type 9 is routed to the injected notification sub-parser. The factory returns that same
        // instance on every create() call rather than building a new parser.
        parsersByType[9] = object : ChatMessageParser.Factory<DbBizChatMessage> {
            override fun create(): ChatMessageParser<DbBizChatMessage> {
                return bizNotificationTypeChatSubParser
            }
        }
    }

    /**
     * Builds the display model for one row. If there is no current user, it returns a blank
     * ChatMessage2 and copies none of the row's fields. A null conversation only means the two
     * read flags keep their defaults.
     */
    fun toChatMessage(conversation: DbBizConversation?, dbObject: DbBizChatMessage): ChatMessage2 {
        var targetMessage = ChatMessage2()

        val messageType = dbObject.type
        val currentUser = ChatSdk.currentUser ?: return targetMessage

        // Both flags are false when no engine is held. "Registered" means the engine wants native
        // parsing; "ready" means it supports the type at all.
        val isRegisteredInDreEngine = DreHolder.engine?.shouldParseNatively(messageType) == true
        val isReadyInDreEngine = DreHolder.engine?.isSupported(messageType) == true

        val initialType: Int
        // Three cases. Supported but not native: the engine builds the whole message and
        // parseByType is skipped. Supported and native: parseByType runs first and the engine
        // builds on its result below. Unsupported: only parseByType runs.
        if (isReadyInDreEngine && !isRegisteredInDreEngine) {
            targetMessage = BizDreChatCardManager.buildChatMessage(dbObject, targetMessage, messageType)
            initialType = messageType
        } else {
            val result = parseByType(dbObject, targetMessage, messageType)
            targetMessage = result.first
            initialType = result.second
        }
        if (isReadyInDreEngine && isRegisteredInDreEngine) {
            // This second pass receives the type resolved by parseByType, which may already be
            // 10000 if decoding failed.
            targetMessage = BizDreChatCardManager.buildChatMessage(dbObject, targetMessage, initialType)
        }

        // 补充store的通用属性
        targetMessage.messageId = dbObject.messageId
        targetMessage.bizId = dbObject.bizId
        targetMessage.conversationId = dbObject.conversationId
        // The message is remote when the sender differs from the signed-in user, so the user's own
        // messages have isRemote set to false.
        targetMessage.isRemote = dbObject.fromUserId != currentUser.userId
        targetMessage.fromUserId = dbObject.fromUserId

        targetMessage.timestamp = dbObject.timestamp
        targetMessage.status = dbObject.status
        targetMessage.requestId = dbObject.requestId.toString()

        targetMessage.sourceId = dbObject.sourceId

        // Negative counters and times stored in the row are clamped, so a retryCount of -1 becomes
        // 0.
        targetMessage.retryCount = Math.max(0, dbObject.retryCount)
        targetMessage.expireTime = Math.max(0L, dbObject.expireTime)
        targetMessage.readCount = Math.max(0, dbObject.readCount)

        targetMessage.extraData = dbObject.extraData

        // A decode failure is swallowed, which leaves generalText at whatever parseByType set
        // earlier. The fallback branch there already decodes these same bytes.
        try {
            dbObject.generalTextData?.let {
                targetMessage.generalText = wire.parseFrom(it, 0, it.size, ChatGeneralText::class.java)
            }
        } catch (_: Exception) {
            // ignore
        }
        targetMessage.referenceInfo = dbObject.referenceInfo

        // The label is parsed only after the row fields are copied because the parser is given the
        // filled message. On failure the label stays unset.
        try {
            targetMessage.chatLabel =
                com.dalveren.chat.sdk.ui.chatroom.cell.chatlabel.ChatLabelParser.parse(targetMessage)
        } catch (e: Exception) {
            // ignore
        }

        // The view type is resolved before type is reassigned below, so the cell key comes from
        // the message as the parsers left it.
        targetMessage.viewType =
            com.dalveren.chat.sdk.ui.chatroom.cell.utils.ChatCellUtils.resolveViewType(targetMessage.getCellKey())
        targetMessage.type = initialType
        // Display-as-text overrides the resolved type. Even a 10000 result ends up as type 0 when
        // the message says it should be shown as text.
        if (targetMessage.shouldDisplayAsText()) {
            targetMessage.type = 0
        }

        if (conversation != null) {
            // Read state uses message id order. For example, lastReadMessageId 105 marks message
            // 100 as read but leaves message 110 unread.
            targetMessage.isReadByMe = conversation.lastReadMessageId >= targetMessage.messageId
            targetMessage.isReadByOpponent = conversation.opponentLastReadMessageId >= targetMessage.messageId
        }

        // Only messages the engine parses natively get localNativeJson, serialized from an empty
        // DreNativeData. A failure is logged through the engine instead of being thrown.
        if (isReadyInDreEngine && isRegisteredInDreEngine) {
            if (targetMessage is DreChatMessage) {
                try {
                    val dreMessage = targetMessage as DreChatMessage
                    dreMessage.localNativeJson = BizDreChatCardManager.jsonConverter.toJson(DreNativeData())
                } catch (th: Throwable) {
                    DreHolder.engine?.logError(
                        "BizDREChatCardManager",
                        "initChatMessage generate localNativeJson failed",
                        th,
                    )
                }
            }
        }
        return targetMessage
    }

    /**
     * Returns the message together with its resolved type. The message is either the passed-in
     * object, mutated in place, or a new subtype instance. On failure, the object the branch
     * started with is returned with type 10000.
     */
    private fun parseByType(
        dbObject: DbBizChatMessage,
        message: ChatMessage2,
        initialType: Int,
    ): Pair<ChatMessage2, Int> {
        var msg = message
        var resolvedType = initialType

        // Messages that fail to parse or are not supported get the type 10000
        when (initialType) {
            // Plain text. The hint doubles every %, so "50% off" becomes "50%% off", while the
            // preview keeps the raw text.
            0 -> {
                try {
                    val v: ChatTextInfo = wire.parseFrom(
                        dbObject.content,
                        0,
                        dbObject.content.size,
                        ChatTextInfo::class.java,
                    )
                    msg.previewText = v.text
                    msg.hintText = v.text.replace("%", "%%")
                    if (chatSdkConfig.isTranslationEnabled()) {
                        // The translation is built for the SDK's locale language and region. When
                        // it should be shown, the hint becomes the escaped translated text, or the
                        // generic new-message string if that text is blank or missing.
                        msg.translation = com.dalveren.plugins.chat.translation.data.TranslationInfo.fromTextInfo(
                            v,
                            ChatSdk.config.getLocale().language,
                            ChatSdk.config.getRegion(),
                        )
                        if (msg.shouldShowTranslation()) {
                            msg.hintText = msg.translation?.translatedText
                                ?.takeIf { it.isNotBlank() }
                                ?.replace("%", "%%", false)
                                ?: ChatStringUtils.getString(R.string.sp_chat_you_have_new_message)
                        }
                    }
                } catch (e: Exception) {
                    // Fields already set before the exception, such as previewText, remain on the
                    // returned message.
                    resolvedType = 10000
                }
            }

            // Single image. The ImageMessage replaces msg only after every field decodes, so a
            // failure returns the original message with type 10000. Missing thumb sizes default to
            // 0.
            1 -> {
                val imageMessage = ImageMessage()
                try {
                    val v: ChatImageInfo = wire.parseFrom(
                        dbObject.content,
                        0,
                        dbObject.content.size,
                        ChatImageInfo::class.java,
                    )
                    imageMessage.imageUrl = v.imageUrl
                    imageMessage.thumbUrl = v.thumbUrl
                    imageMessage.thumbWidth = v.thumbWidth ?: 0
                    imageMessage.thumbHeight = v.thumbHeight ?: 0
                    // 图片消息前缀：自己发送/对方发送
                    imageMessage.previewText = if (ChatSdk.currentUser?.userId == dbObject.fromUserId) {
                        ChatStringUtils.getString(R.string.chat_sdk_image_in_chat_preview_msg_you)
                    } else {
                        val participant = bizChatParticipantStore.getParticipant(
                            dbObject.conversationId,
                            dbObject.fromUserId,
                        )
                        if (participant != null) {
                            ChatStringUtils.formatString(
                                R.string.chat_sdk_image_in_chat_preview_msg2,
                                participant.userName,
                            )
                        } else {
                            ChatStringUtils.formatString(
                                R.string.chat_sdk_image_in_chat_preview_msg2,
                                ChatStringUtils.getString(R.string.chat_sdk_user_name_placeholder),
                            )
                        }
                    }
                    imageMessage.hintText = ChatStringUtils.getString(R.string.chat_sdk_hint_img_msg)
                    msg = imageMessage
                } catch (e: Throwable) {
                    resolvedType = 10000
                }
            }

            // Image list. Only the first image is read, and empty strings or empty data become
            // null. An empty list still succeeds, leaving the image fields unset.
            2237 -> {
                val imageChatMessage = ImageChatMessage()
                try {
                    val v: ChatImageListNative = wire.parseFrom(
                        dbObject.content,
                        0,
                        dbObject.content.size,
                        ChatImageListNative::class.java,
                    )
                    v.image_list.firstOrNull()?.apply {
                        imageChatMessage.imageUrl = imageUrl.takeIf { it.isNotEmpty() }
                        imageChatMessage.imageData = data?.takeIf { it.isNotEmpty() }
                        imageChatMessage.fileExtension = file_extension?.takeIf { it.isNotEmpty() }
                    }
                    imageChatMessage.previewText = if (ChatSdk.currentUser?.userId == dbObject.fromUserId) {
                        ChatStringUtils.getString(R.string.chat_sdk_image_in_chat_preview_msg_you)
                    } else {
                        val participant = bizChatParticipantStore.getParticipant(
                            dbObject.conversationId,
                            dbObject.fromUserId,
                        )
                        if (participant != null) {
                            ChatStringUtils.formatString(
                                R.string.chat_sdk_image_in_chat_preview_msg2,
                                participant.userName,
                            )
                        } else {
                            ChatStringUtils.formatString(
                                R.string.chat_sdk_image_in_chat_preview_msg2,
                                ChatStringUtils.getString(R.string.chat_sdk_user_name_placeholder),
                            )
                        }
                    }
                    imageChatMessage.hintText = ChatStringUtils.getString(R.string.chat_sdk_hint_img_msg)
                    msg = imageChatMessage
                } catch (e: Throwable) {
                    resolvedType = 10000
                }
            }

            2203 -> {
                try {
                    // A disabled feature is thrown into this branch's own catch, so it resolves to
                    // 10000 exactly like a decode failure.
                    if (!ChatSdk.config.isEditOrderCardEnabled()) {
                        throw Exception("Edit order card is disabled")
                    }
                    val v: ChatMsgEditOrderCard = wire.parseFrom(
                        dbObject.content,
                        0,
                        dbObject.content.size,
                        ChatMsgEditOrderCard::class.java,
                    )
                    msg = EditOrderCardMessage(v)
                } catch (e: Throwable) {
                    resolvedType = 10000
                }
            }

            21 -> {
                try {
                    val v: ChatMsgTurnOnNotification = wire.parseFrom(
                        dbObject.content,
                        0,
                        dbObject.content.size,
                        ChatMsgTurnOnNotification::class.java,
                    )
                    msg = TurnOnNotificationMessage(v)
                } catch (e: Throwable) {
                    resolvedType = 10000
                }
            }

            // SPX delivery cards. When the feature is off they resolve to 10000 without decoding.
            // When it is on, parseSpxCardMessage picks the card by type.
            2017, 2018, 2019 -> {
                try {
                    if (ChatSdk.config.isSpxDeliveryCardEnabled()) {
                        msg = parseSpxCardMessage(dbObject)
                    } else {
                        resolvedType = 10000
                    }
                } catch (e: Throwable) {
                    resolvedType = 10000
                }
            }

            else -> {
                // Unknown types are tried in order: a registered sub-parser, then a generic module
                // provider, then the unsupported fallback.
                val parser = parsersByType[initialType]
                if (parser != null) {
                    try {
                        val result = parser.create().parse(dbObject)
                        msg = result.message
                        // The sub-parser chooses the resulting type, so a type 9 row may resolve
                        // to a different type.
                        resolvedType = result.type
                    } catch (e: Throwable) {
                        resolvedType = 10000
                    }
                } else {
                    val genericMsg = parseGeneric(dbObject)
                    if (genericMsg != null) {
                        msg = genericMsg
                        // parseGeneric sets the generic message's type to the row's own type, so
                        // that type is kept instead of 10000.
                        resolvedType = msg.type
                    } else {
                        // Unsupported fallback. The preview comes from the general text in the
                        // user's language, while the type still becomes 10000.
                        val language = ChatSdk.config.getLocale().language
                        msg.generalText = parseGeneralText(dbObject)
                        msg.previewText = fallbackText(msg.generalText, language)
                        resolvedType = 10000
                    }
                }
            }
        }

        return Pair(msg, resolvedType)
    }

    /**
     * Returns null when generic messages are disabled, when the registry has no provider for the
     * type, or when any step throws. Exceptions are logged.
     */
    private fun parseGeneric(dbObject: DbBizChatMessage): ChatMessage2? {
        try {
            if (bizChatGenericMessageParser.config.isGenericMessageEnabled()) {
                val type = dbObject.type
                val entry = ChatModuleRegistry.getInstance().providerRegistry.getEntry(type)
                if (entry != null) {
                    val provider = entry.provider
                    val moduleMsg = provider.parseMessage(dbObject.content)
                    // The provider's decoded message is stored on a module-level ChatMessage2, and
                    // that object is wrapped by GenericChatMessage.
                    val innerMsg = ChatModuleMessage2()
                    val generic = GenericChatMessage(innerMsg)
                    innerMsg.protoMessage = moduleMsg
                    val isAuthor = ChatSdk.currentUser?.userId == dbObject.fromUserId
                    // A custom preview from the generic parser takes priority. The provider's own
                    // preview, which depends on whether the current user wrote the message, is
                    // used only when the custom one is null.
                    var content =
                        bizChatGenericMessageParser.getCustomPreviewText(provider, dbObject, moduleMsg)
                    if (content == null) {
                        content = provider.getPreviewText(moduleMsg, isAuthor, dbObject.conversationId)
                    }
                    // Only providers that implement TextMessageProvider supply a separate hint.
                    // Otherwise the hint repeats the preview.
                    val extraText = (provider as? TextMessageProvider)?.getHintText(moduleMsg)
                    generic.previewText = content
                    generic.hintText = extraText ?: content
                    generic.type = type
                    return generic
                }
            }
        } catch (e: Exception) {
            ChatLogger.logError(e)
        }
        return null
    }

    /**
     * Returns null both when the row has no general-text bytes and when those bytes fail to
     * decode.
     */
    private fun parseGeneralText(dbObject: DbBizChatMessage): ChatGeneralText? {
        val raw = dbObject.generalTextData
        return if (raw != null) {
            try {
                wire.parseFrom(raw, 0, raw.size, ChatGeneralText::class.java)
            } catch (t: Throwable) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns a translation whose language matches, otherwise the original text, otherwise the
     * unsupported-update string. For language "id" with translations for "en" and "id", the "id"
     * text wins. If nothing matches, generalText.text is used. If that text is empty, the
     * unsupported string is returned.
     */
    private fun fallbackText(generalText: ChatGeneralText?, language: String?): String? {
        var tmpText: String? = null
        // A null language returns the unsupported string at once, even if general text exists.
        if (language == null) {
            return ChatStringUtils.getString(R.string.chat_sdk_msg_unsupported_update)
        }
        if (generalText != null) {
            // Whether or not translations exist, tmpText ends up as generalText.text unless a
            // matching translation replaces it in the loop.
            tmpText = if (generalText.translated_text.isNotEmpty()) generalText.text else null
            for (translated in generalText.translated_text) {
                if (language == translated.translated_language) {
                    tmpText = translated.translated_text
                    break
                }
            }
            if (tmpText == null) {
                tmpText = generalText.text
            }
        }
        var localText: String? = ChatStringUtils.getString(R.string.chat_sdk_msg_unsupported_update)
        if (!TextUtils.isEmpty(tmpText)) {
            localText = tmpText
        }
        return localText
    }

    /**
     * Dispatches on the row's own type, not on the type passed to parseByType. Any other type
     * yields a blank ChatMessage2. Decode errors propagate to the caller.
     */
    fun parseSpxCardMessage(dbObject: DbBizChatMessage): ChatMessage2 {
        return when (dbObject.type) {
            2017 -> {
                // This two-argument parseFrom decodes the whole content array.
                val chatMsgOutForDeliverySPXCard = wire.parseFrom(
                    dbObject.content,
                    ChatMsgOutForDeliverySPXCard::class.java,
                )
                // Out-for-delivery cards format their text field. Preview and hint are set to the
                // same formatted value.
                val spannedText = com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveryStatusTextFormatter.format(
                    com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.OutForDeliveryStatus,
                    chatMsgOutForDeliverySPXCard?.text,
                )
                SpxOutForDeliveryMessage(chatMsgOutForDeliverySPXCard).apply {
                    this.previewText = spannedText
                    this.hintText = spannedText
                }
                    .apply {
                        // Pay-in-advance info is looked up in the store's cache by the message id
                        // as a string, and only when that feature is enabled.
                        if (ChatSdk.config.isSpxPayInAdvanceEnabled()) {
                            this.payInAdvanceInfo =
                                bizChatSpxPayInAdvanceStore.cache.get(dbObject.messageId.toString())
                        }
                    }
            }

            2018 -> {
                val chatMsgOnHoldSPXCard = wire.parseFrom(
                    dbObject.content,
                    ChatMsgOnHoldSPXCard::class.java,
                )
                val spannedText = com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveryStatusTextFormatter.format(
                    com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.OnHoldStatus,
                    chatMsgOnHoldSPXCard?.text,
                )
                SpxOnHoldMessage(chatMsgOnHoldSPXCard).apply {
                    this.previewText = spannedText
                    this.hintText = spannedText
                }
            }

            2019 -> {
                val chatMsgDeliveredSPXCard = wire.parseFrom(
                    dbObject.content,
                    ChatMsgDeliveredSPXCard::class.java,
                )
                // Delivered cards format their title rather than a text field.
                val spannedText = com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveryStatusTextFormatter.format(
                    com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveredStatus,
                    chatMsgDeliveredSPXCard?.title,
                )
                SpxDeliveredCardMessage(chatMsgDeliveredSPXCard).apply {
                    this.previewText = spannedText
                    this.hintText = spannedText
                }
            }

            else -> {
                ChatMessage2()
            }
        }
    }
}
