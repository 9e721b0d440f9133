/*
 * Asks the chat server for the conversations with the given ids and saves any that come back
 * through the list helper. The outcome becomes Success or Failure. The request carries the current
 * user and shop ids, a single business group holding the ids as strings, and options built from
 * the chat params and remote config. Any thrown error is reported and turned into Failure. The bus
 * event is sent only for a Success when notifyOnSuccess is set.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.ChatConfig
import com.dalveren.app.chat.ChatRemoteConfig
import com.dalveren.app.domain.data.orZero
import com.dalveren.app.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.app.domain.interactor.base.isResponseSuccessful
import com.dalveren.app.domain.interactor.chat.helper.ConvInfoOptionHelper
import com.dalveren.app.domain.interactor.chat.helper.ConvListHelper
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BizConvIds
import com.dalveren.app.network.http.data.chat.GetConversationListByIdsRequest
import com.dalveren.app.util.EventBusHolder
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.protocol.action.ChatBizID
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.awaitResponse

class FetchConversationByIdsInteractor(
    backgroundDispatcher: CoroutineDispatcher,
    private val userInfo: UserInfo,
    private val api: ChatApi,
    private val eventBus: EventBusHolder,
    private val convInfoOptionHelper: ConvInfoOptionHelper,
    private val convListHelper: ConvListHelper
) : BaseCoroutineInteractor<
    FetchConversationByIdsInteractor.FetchConversationByIdsParams,
    FetchConversationByIdsInteractor.FetchConversationByIdsResult
    >(backgroundDispatcher) {

    override suspend fun onExecute(request: FetchConversationByIdsParams): FetchConversationByIdsResult {
        // There are two nested try blocks. The outer one covers building and awaiting the call,
        // and the inner one covers reading and saving the body. Both yield null on error, and the
        // elvis at the end turns that null into Failure.
        val result =
            try {
                // Ids are sent as decimal strings under one business id. For example, listOf(42L,
                // 7L) becomes ["42", "7"]. An empty ids list is still sent as one group with no
                // ids.
                val call =
                    api.getConversationListByIds(
                        GetConversationListByIdsRequest(
                            userInfo.userId,
                            userInfo.shopId,
                            listOf(
                                BizConvIds(
                                    ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.value,
                                    request.ids.map { it.toString() }
                                )
                            ),
                            ChatConfig.isConversationFlagEnabled(),
                            true,
                            convInfoOptionHelper.buildOption(request.chatParams),
                            ChatRemoteConfig.getConfig().shouldOfflineSellerMessageBox
                        )
                    )

                // awaitResponse suspends until the HTTP call finishes. Non-2xx statuses return a
                // Response normally and are handled by the check below, while transport errors
                // throw into the outer catch.
                val response = call.awaitResponse()

                try {
                    if (isResponseSuccessful(response)) {
                        // A successful response with a null body or null data still counts as
                        // Success, and nothing is saved in that case.
                        val body = response.body()
                        // update conversation list
                        body?.data?.run {
                            // A null convs list is passed as empty, so the helper is called
                            // whenever data is present.
                            convListHelper.saveConversations(timeNow.orZero(), convs ?: emptyList(), true)
                        }

                        FetchConversationByIdsResult.Success
                    } else {
                        FetchConversationByIdsResult.Failure
                    }
                } catch (t: Throwable) {
                    CrashReporter.report(t, t)
                    null
                }
            } catch (t: Throwable) {
                CrashReporter.report(t, t)
                null
            } ?: FetchConversationByIdsResult.Failure

        // notify listeners if requested
        if (request.notifyOnSuccess && result is FetchConversationByIdsResult.Success) {
            // The event is sent only after saveConversations has returned. It carries an empty
            // MessageEventData, so listeners learn only that the fetch succeeded, not which
            // conversations changed.
            eventBus.sendEvent("FETCH_CONVERSATIONS_BY_IDS_SUCCESS", MessageEventData())
        }

        return result
    }

    sealed class FetchConversationByIdsResult {
        object Success : FetchConversationByIdsResult()

        object Failure : FetchConversationByIdsResult()
    }

    class FetchConversationByIdsParams(
        val chatParams: ChatParams?,
        val ids: List<Long>,
        val notifyOnSuccess: Boolean
    ) : BaseCoroutineInteractor.Params()
}
