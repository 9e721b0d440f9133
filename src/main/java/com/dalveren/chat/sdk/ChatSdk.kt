/*
 * Acts as a process-wide holder for host-supplied dependencies and callbacks. Callers must assign
 * the lateinit fields before use. The callbacks default to no-op or empty implementations, so they
 * need not be set. Repositories are fetched from the AppComponent held by ComponentHolder on each
 * call. A lazily created main-thread handler is shared with UI code such as toast posting.
 */
package com.dalveren.chat.sdk

import android.content.Context
import android.os.Handler
import com.dalveren.chat.sdk.data.antifraud.AntiFraudManager
import com.dalveren.chat.sdk.data.file.FileResolver
import com.dalveren.chat.sdk.data.proto.ChatBizID
import com.dalveren.chat.sdk.di.AppComponent
import com.dalveren.chat.sdk.di.ComponentHolder
import com.dalveren.chat.sdk.di.ChatService2
import com.dalveren.chat.sdk.domain.interactor.CallInteractor
import com.dalveren.chat.sdk.domain.model.ActiveConversation
import com.dalveren.chat.sdk.domain.repository.ChatRepository
import com.dalveren.chat.sdk.ui.chatroom.feedback.FeedbackPresenter
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface
import com.dalveren.plugins.chatinterface.fz.FzPlugin

/**
 * Central entry point of the Chat SDK.
 * Holds the dependencies and callbacks that the host application sets.
 */
object ChatSdk {

    /**
     * Reading any lateinit field before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: ChatConfig

    /**
     * The handler is built by HandlerInitializer on the first call, and every later call returns
     * that same instance.
     */
    @JvmStatic
    fun getMainHandler(): Handler = handlerLazy.value

    lateinit var pickerLazy: Lazy<FilePicker>
    lateinit var chatInterface: BizChatInterface
    lateinit var connection: ChatStringProvider
    lateinit var feedbackLazy: Lazy<FeedbackPresenter>
    lateinit var antiFraudManager: AntiFraudManager

    lateinit var interactorLazy: Lazy<CallInteractor>
    lateinit var chatRepository: ActiveConversation
    lateinit var fileRepository: FileResolver
    lateinit var appContext: Context
    lateinit var fileStorage: FileStorage
    lateinit var shopRepository: ShopRepository
    lateinit var notificationHelper: ImageLoader2
    lateinit var hostDelegate: ChatHostDelegate
    lateinit var hostCallback: ChatHostCallback
    lateinit var fzPlugin: FzPlugin
    var lastMessage: String = ""
    /**
     * The default logger ignores its arguments, so logging does nothing until the host replaces
     * it.
     */
    var logger:LogCallback = LogCallback { List,String -> }
    var statusCallback : ChatEnvironment = DefaultChatEnvironment
    var eventCallback: ChatEventCallback = EmptyChatEventCallback
    var errorCallback: ChatSdkListener = EmptyChatSdkListener.INSTANCE


    /**
     * Each getter casts ComponentHolder's component to AppComponent, so the component must be an
     * AppComponent or the cast throws; get() is then called on every access.
     */
    fun getRepository(): ChatRepository {
        return (ComponentHolder.getInstance().component as AppComponent).chatRepositoryProvider.get()
    }

    fun getLocalStore(): ChatService2 {
        return (ComponentHolder.getInstance().component as AppComponent).chatServiceProvider.get()
    }
    fun getConfigStore(): ChatLocalDataSource {
        return (ComponentHolder.getInstance().component as AppComponent).localDataSourceProvider.get()
    }

    /**
     * Returns true only when the app type is PARTNER and allowedBizIds contains the food-merchant
     * biz id; any other app type returns false without checking the list.
     */
    fun isFoodMerchantBiz(): Boolean {
        return if (statusCallback.getAppType() == AppType.PARTNER) {
            val foodMerchantBizId =
                ChatBizID.CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT.getValue()
            allowedBizIds.contains(
                foodMerchantBizId
            )
        } else false
    }

    private val workerLazy = lazy(WorkerInitializer())
    private val handlerLazy = lazy(HandlerInitializer())


    private val partnerBizIds = setOf(24,255,72,73,59,236)
    /**
     * Starts empty, so isFoodMerchantBiz answers false until ids are added.
     */
    private val allowedBizIds = mutableListOf<Int>()
}
