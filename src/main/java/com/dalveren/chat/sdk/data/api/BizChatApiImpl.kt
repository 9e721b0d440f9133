/*
 * Implements BizChatApi by sending each typed request as a JSON POST to an endpoint under
 * api/v4/chat and decoding the JSON reply with Gson into that method's response type. Almost every
 * method passes a fixed endpoint name to the private callApi helper. The search method repeats the
 * same steps inline with the full path spelled out. Any Exception from serializing, sending or
 * parsing comes back as a failed Result instead of being thrown, so callers must check the Result.
 * The blocking network call runs inside runInterruptible so that coroutine cancellation can
 * interrupt it.
 */
package com.dalveren.chat.sdk.data.api

import com.google.gson.Gson
import com.dalveren.chat.sdk.HttpBody
import com.dalveren.chat.sdk.HttpMethod
import com.dalveren.chat.sdk.NetworkManager
import com.dalveren.chat.sdk.data.api.request.GetSpxPayInAdvanceDataRequest
import com.dalveren.chat.sdk.data.api.request.GetSpxPayInAdvanceDataResponse
import com.dalveren.chat.sdk.data.api.request.GetConversationByIdsRequest
import com.dalveren.chat.sdk.data.api.request.GetConversationByIdsResponse
import com.dalveren.chat.sdk.data.api.request.GetOrderBannerInfoRequest
import com.dalveren.chat.sdk.data.api.request.GetOrderParcelTrackingInfoRequest
import com.dalveren.chat.sdk.data.api.request.GetProductBannerInfoRequest
import com.dalveren.chat.sdk.data.api.request.GetMessageByIdsRequest
import com.dalveren.chat.sdk.data.api.request.GetMessageIdsRequest
import com.dalveren.chat.sdk.data.api.request.GetBannerInfoRequest
import com.dalveren.chat.sdk.data.api.request.GetConvMsgStatusRequest
import com.dalveren.chat.sdk.data.api.request.MarkChatAsReadRequest
import com.dalveren.chat.sdk.data.api.request.MarkChatAsReadResponse
import com.dalveren.chat.sdk.data.api.request.MarkChatAsUnreadRequest
import com.dalveren.chat.sdk.data.api.request.MarkChatAsUnreadResponse
import com.dalveren.chat.sdk.data.api.request.OnMessagesReceivedRequest
import com.dalveren.chat.sdk.data.api.request.ReportPNToggleRequest
import com.dalveren.chat.sdk.data.api.request.SearchRequest
import com.dalveren.chat.sdk.data.api.request.SearchResponse
import com.dalveren.chat.sdk.data.api.request.SendBizChatMessageRequest
import com.dalveren.chat.sdk.data.api.request.SubmitTranslationFeedbackRequest
import com.dalveren.chat.sdk.data.api.request.UpdateConversationStateRequest
import com.dalveren.chat.sdk.data.api.response.ActionResponse
import com.dalveren.chat.sdk.data.api.response.BannerInfoResponse
import com.dalveren.chat.sdk.data.api.response.ConvMsgStatusResponse
import com.dalveren.chat.sdk.data.api.response.MessageByIdsResponse
import com.dalveren.chat.sdk.data.api.response.MessageIdsResponse
import com.dalveren.chat.sdk.data.api.response.OrderBannerInfoResponse
import com.dalveren.chat.sdk.data.api.response.OrderParcelTrackingInfoResponse
import com.dalveren.chat.sdk.data.api.response.ProductBannerInfoResponse
import com.dalveren.chat.sdk.data.api.response.SendMessageResponse

import kotlinx.coroutines.runInterruptible

/**
 * Holds no mutable state of its own; every call shares the injected Gson and NetworkManager.
 */
internal class BizChatApiImpl(
    private val gson: Gson,
    private val networkManager: NetworkManager,
) : BizChatApi {

    /**
     * callApi joins this prefix and the endpoint name with a slash, so "read_conversation" becomes
     * "api/v4/chat/read_conversation". That is why the prefix has no trailing slash.
     */
    private val apiPath = "api/v4/chat"

    /**
     * Posts [request] as JSON to the given chat endpoint and parses the reply as [T];
     * any exception is returned as a failed [Result].
     */
    private suspend inline fun <reified T> callApi(api: String, request: Any): Result<T> =
        try {
            // NetworkManager.request blocks the thread. runInterruptible runs it so that
            // cancelling the calling coroutine interrupts that thread.
            val response = runInterruptible {
                networkManager.request("$apiPath/$api", HttpMethod.POST, HttpBody.JsonRequestBody(gson.toJson(request)))
            }
            // The function is inline with a reified T so that T::class.java can be read at
            // runtime. Gson needs that class to build the typed response from the reply.
            Result.success(gson.fromJson(response, T::class.java))
        } catch (e: Exception) {
            // Failures from gson.toJson, the request itself and gson.fromJson all end up here,
            // wrapped as a failed Result.
            Result.failure(e)
        }

    /**
     * The endpoint name does not mirror the method name: marking a chat unread posts to
     * unread_conversation.
     */
    override suspend fun markChatAsUnread(request: MarkChatAsUnreadRequest): Result<MarkChatAsUnreadResponse> =
        callApi("unread_conversation", request)

    /**
     * Message contents are fetched from get_message_contents, not from an endpoint named after
     * ids.
     */
    override suspend fun getMessageByIds(request: GetMessageByIdsRequest): Result<MessageByIdsResponse> =
        callApi("get_message_contents", request)

    override suspend fun getBannerInfo(request: GetBannerInfoRequest): Result<BannerInfoResponse> =
        callApi("get_banner_info", request)

    /**
     * Posts to the batch delivery-card action endpoint; only the method name refers to paying in
     * advance.
     */
    override suspend fun getSpxPayInAdvanceData(request: GetSpxPayInAdvanceDataRequest): Result<GetSpxPayInAdvanceDataResponse> =
        callApi("batch_get_spx_delivery_card_action", request)

    /**
     * Posts to get_conversation_list_by_ids.
     */
    override suspend fun getConversationByIds(request: GetConversationByIdsRequest): Result<GetConversationByIdsResponse> =
        callApi("get_conversation_list_by_ids", request)

    override suspend fun onMessagesReceived(request: OnMessagesReceivedRequest): Result<ActionResponse> =
        callApi("on_messages_received", request)

    override suspend fun submitTranslationFeedback(request: SubmitTranslationFeedbackRequest): Result<ActionResponse> =
        callApi("submit_translation_feedback", request)

    override suspend fun getConvMsgStatus(request: GetConvMsgStatusRequest): Result<ConvMsgStatusResponse> =
        callApi("get_conv_msg_status", request)

    /**
     * Posts to read_conversation, the counterpart of unread_conversation used by markChatAsUnread.
     */
    override suspend fun markChatAsRead(request: MarkChatAsReadRequest): Result<MarkChatAsReadResponse> =
        callApi("read_conversation", request)

    override suspend fun reportPNToggle(request: ReportPNToggleRequest): Result<ActionResponse> =
        callApi("report_pn_toggle", request)

    /**
     * Messages are sent to the chat_msg_http_native endpoint.
     */
    override suspend fun sendBizChatMessage(request: SendBizChatMessageRequest): Result<SendMessageResponse> =
        callApi("chat_msg_http_native", request)

    override suspend fun updateConversationState(request: UpdateConversationStateRequest): Result<ActionResponse> =
        callApi("update_conversation_state", request)

    override suspend fun getProductBannerInfo(request: GetProductBannerInfoRequest): Result<ProductBannerInfoResponse> =
        callApi("get_product_banner_info", request)

    override suspend fun getOrderParcelTrackingInfo(request: GetOrderParcelTrackingInfoRequest): Result<OrderParcelTrackingInfoResponse> =
        callApi("get_order_parcel_tracking_info", request)

    /**
     * This method does the same work as callApi but writes the path out in full. Changing apiPath
     * would not move this endpoint.
     */
    override suspend fun search(request: SearchRequest): Result<SearchResponse> =
        try {
            val response = runInterruptible {
                // The literal prefix matches apiPath, so this resolves to
                // api/v4/chat/chat_msg_search.
                networkManager.request("api/v4/chat/chat_msg_search", HttpMethod.POST, HttpBody.JsonRequestBody(gson.toJson(request)))
            }
            // Here the response class is named directly rather than taken from a reified type
            // parameter.
            Result.success(gson.fromJson(response, SearchResponse::class.java))
        } catch (e: Exception) {
            Result.failure(e)
        }

    override suspend fun getOrderBannerInfo(request: GetOrderBannerInfoRequest): Result<OrderBannerInfoResponse> =
        callApi("get_order_banner_info", request)

    /**
     * Like the other callApi methods, any failure comes back as a failed Result rather than an
     * exception.
     */
    override suspend fun getMessageIds(request: GetMessageIdsRequest): Result<MessageIdsResponse> =
        callApi("get_message_ids", request)
}
