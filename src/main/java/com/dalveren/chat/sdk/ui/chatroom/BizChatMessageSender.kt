/*
 * Sends text, images and files, and resends messages, through four interactors that share one
 * conversation context held in mutable fields. Callers must set bizId and chatType before sending.
 * Text, image and file sends check isValid first and return a failed Result without calling their
 * interactor when it is false. Resend skips that check because it needs only a message id and
 * content.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.domain.interactor.ChatBizInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatCacheInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatTranslationInteractor
import com.dalveren.chat.sdk.domain.interactor.ChatUnreadInteractor

/**
 * 聊天消息发送器
 * 
 * 集中处理：
 * - 消息重发 (Resend)
 * - 文件发送 (Send File)
 * - 图片发送 (Send Image)
 * - 文本发送 (Send Text)
 * 
 */
class BizChatMessageSender(
    private val textInteractor: ChatCacheInteractor,
    private val imageInteractor: ChatBizInteractor,
    private val fileInteractor: ChatTranslationInteractor,
    private val resendInteractor: ChatUnreadInteractor
) {
    /**
     * -1 means unset, and isValid rejects it.
     */
    var bizId: Long = -1
    /**
     * isValid does not check this field, so it is passed to the interactors as is, possibly null.
     */
    var convId: String? = null
    var chatType: Int = -1
    /**
     * Defaults to 0, not -1, so it never blocks a send.
     */
    var sourceType: Int = 0

    /**
     * True only when both bizId and chatType differ from -1. For example, bizId=5 with chatType=-1
     * fails.
     */
    fun isValid(): Boolean = bizId != -1L && chatType != -1

    /**
     * Uses no conversation fields, so it runs even when isValid is false.
     */
    suspend fun resendMessage(msgId: Int, content: String) =
        resendInteractor.execute(
            ChatUnreadInteractor.ResendMessageParams(
                msgId,
                content
            )
        )

    /**
     * Each params class takes the context fields in its own argument order, so match the order of
     * each constructor rather than copying it between methods.
     */
    suspend fun sendFile(localPath: String, fileName: String, mimeType: String) =
        if (!isValid()) Result.failure(IllegalArgumentException("bizId, convId invalid"))
        else fileInteractor.execute(
            ChatTranslationInteractor.SendFileParams(
                bizId, chatType, sourceType, localPath, fileName, mimeType, convId
            )
        )

    suspend fun sendImage(imagePaths: List<String>) =
        if (!isValid()) Result.failure(IllegalArgumentException("bizId, convId invalid"))
        else imageInteractor.execute(
            ChatBizInteractor.SendImageParams(
                chatType, sourceType, bizId, convId, imagePaths
            )
        )

    suspend fun sendTextMessage(text: String, localId: String) =
        if (!isValid()) Result.failure(IllegalArgumentException("bizId, convId invalid"))
        else textInteractor.execute(
            ChatCacheInteractor.SendTextParams(
                text, chatType, sourceType, convId, localId, bizId
            )
        )
}
