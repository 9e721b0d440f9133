/*
 * Sends a thumbs up, down or waiting rating for a chat message to the server. When the server
 * accepts it, the new thumb value is written into the stored message's encoded feedback info.
 * execute maps the chosen type to a thumb value, calls sendFeedbackRequest synchronously, and
 * checks both the HTTP status and the body error code. It then updates the database row before
 * returning Success. Every other path, including thrown errors, returns Idle, and postResult posts
 * whichever result came back on the network bus.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.data.store.ChatDbStore
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.feedback.ChatFeedbackSource
import com.dalveren.app.data.viewmodel.chat.feedback.ChatFeedbackType
import com.dalveren.app.data.viewmodel.chat.feedback.ChatMessageFeedbackType
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.network.WireProvider
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ChatMessageFeedbackRequest
import com.dalveren.app.network.http.data.chat.ChatMessageFeedbackResponse
import com.dalveren.app.network.http.data.chat.UserFeedbackInfo
import com.dalveren.app.ui.chat.cell.feedback.ChatFeedbackHelper
import com.dalveren.app.util.EventBusHolder
import com.dalveren.protocol.action.ChatFeedBackThumb
import com.dalveren.protocol.action.ChatMsgFeedbackInfo
import retrofit2.Response
import java.io.IOException

class SendChatMessageFeedbackInteractor(
    bus: EventBusHolder,
    private val api: ChatApi,
    private val chatDbStore: ChatDbStore,
    private val feedbackHelper: ChatFeedbackHelper
) : BaseInteractor(bus) {

    override fun execute(data: BaseInteractor.Params): Any {
        val params = data as SendChatMessageFeedbackParams
        try {
            val selectedFeedback = params.selectedFeedback
            val message = params.message

            // Any feedback type other than POSITIVE or NEGATIVE is sent as the waiting thumb.
            val feedbackIntValue = when (selectedFeedback) {
                ChatMessageFeedbackType.POSITIVE -> {
                    ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP.value
                }
                ChatMessageFeedbackType.NEGATIVE -> {
                    ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DOWN.value
                }
                else -> {
                    ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING.value
                }
            }

            val requestExecution = sendFeedbackRequest(params, feedbackIntValue)
            if (requestExecution.isSuccessful) {
                val result = requestExecution.body()
                // Success needs a 2xx status and a body whose errorCode is 0. A 200 response with
                // errorCode 1, or with a null body, falls through to Idle.
                var isSuccess = result != null && result.errorCode == 0
                if (isSuccess) {
                    val messageId = message.messageId

                    // update db message with the selected feedback thumb information
                    val dbMessage = chatDbStore.getMessage(messageId)
                    // A message missing from the database is skipped, but the result is still
                    // Success because the server has already accepted the rating.
                    dbMessage?.let { dbChatMessage ->
                        val feedbackInfo = try {
                            // If the stored bytes cannot be decoded, the error is logged and
                            // reported. The builder is then created from null rather than stopping
                            // the update.
                            dbChatMessage.feedbackInfo?.let {
                                WireProvider.wire.parseFrom(it, 0, it.size, ChatMsgFeedbackInfo::class.java)
                            }
                        } catch (e: Throwable) {
                            AppLogger.error(e)
                            ApmReporter.getInstance().reportException(e)
                            null
                        }
                        // Copying the parsed info into the builder keeps its other fields, and
                        // only one thumb field is replaced below.
                        val feedbackInfoBuilder = ChatMsgFeedbackInfo.Builder(feedbackInfo)

                        dbChatMessage.feedbackInfo =
                            if (ChatUtils.isSellerChat(message)) {
                                feedbackInfoBuilder.seller_feedback_thumb_info(feedbackIntValue).build().toByteArray()
                            } else {
                                feedbackInfoBuilder.feedback_thumb_info(feedbackIntValue).build().toByteArray()
                            }

                        chatDbStore.update(dbChatMessage)
                    }

                    // needBuyerFeedbackNewbieGuide is false unless the response data says true,
                    // including when data is null.
                    return SendChatMessageFeedbackResult.Success(
                        params.message,
                        params.selectedFeedback,
                        params.feedbackType,
                        params.feedbackInfo,
                        result?.data?.needBuyerFeedbackNewbieGuide == true
                    )
                }
            }

            return SendChatMessageFeedbackResult.Idle
        } catch (e: Throwable) {
            // This catch takes the IOException declared by sendFeedbackRequest as well as database
            // and other runtime errors. Each one is logged, reported to APM and turned into Idle.
            AppLogger.error(e)
            ApmReporter.getInstance().reportException(e)
            return SendChatMessageFeedbackResult.Idle
        }
    }

    sealed class SendChatMessageFeedbackResult {
        object Idle : SendChatMessageFeedbackResult()
        data class Success(
            val message: ChatMessage,
            val selectedFeedback: ChatMessageFeedbackType,
            val feedbackType: ChatFeedbackType,
            val feedbackInfo: UserFeedbackInfo,
            val needBuyerFeedbackNewbieGuide: Boolean
        ) : SendChatMessageFeedbackResult()
    }

    override fun postResult(result: Any?) {
        // The cast relies on execute returning only SendChatMessageFeedbackResult values. Idle is
        // posted as well as Success, so listeners receive failures too.
        val event = eventBus.events().sendChatMessageFeedbackResult
        event.data = result as SendChatMessageFeedbackResult
        EventBus.post(
            "CHAT_SEND_MESSAGE_FEEDBACK_RESULT",
            MessageEventData(event.data),
            BusType.NETWORK_BUS
        )
    }

    class SendChatMessageFeedbackParams(
        val message: ChatMessage,
        val selectedFeedback: ChatMessageFeedbackType,
        val feedbackSource: ChatFeedbackSource,
        val feedbackType: ChatFeedbackType,
        val feedbackInfo: UserFeedbackInfo
    ) : BaseInteractor.Params(
        "SendChatMessageFeedbackInteractor",
        "SendChatMessageFeedbackInteractor",
        0,
        false
    )

    /**
     * The call runs synchronously with execute, so it blocks the calling thread. It throws
     * IOException on network failure, while HTTP error statuses come back as a Response for the
     * caller to check.
     */
    @Throws(IOException::class)
    fun sendFeedbackRequest(
        params: SendChatMessageFeedbackParams,
        feedbackIntValue: Int
    ): Response<ChatMessageFeedbackResponse> {
        /**
         * The request is flagged for the Lor feedback group only when the feature flag is on and
         * the config's isEnabled is exactly true. A null isEnabled counts as false.
         */
        val isLorFeedbackGroup =
            ChatFeatureFlags.isLorFeedbackExp() && feedbackHelper.lorFeedbackConfig().isEnabled == true
        val message = params.message
        /**
         * Chat and message ids are sent as strings. For example, messageId 123L becomes "123".
         */
        return api.sendMessageFeedback(
            ChatMessageFeedbackRequest(
                message.bizId,
                message.pchatId.toString(),
                message.messageId.toString(),
                feedbackIntValue,
                params.feedbackSource.value,
                params.feedbackType.value,
                params.feedbackInfo,
                isLorFeedbackGroup
            )
        ).execute()
    }
}
