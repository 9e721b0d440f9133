/*
 * Connects a chat room's BizChatPresenter to the SDK event bus, turning network and UI events into
 * presenter calls, paging-state updates, view changes and tracking calls. Each listener is a
 * field, so register and unregister pass the very same instance to EventBus. Network listeners go
 * on NETWORK_BUS through register, and the translation and feedback listeners go on UI_BUS through
 * registerUI. All listeners read and change presenter state such as conversationUpdater,
 * messageLoader, syncInteractor, batchRequester and hasStarted, so the order in which events
 * arrive decides what gets reloaded. Most listeners first drop events whose conversation or biz id
 * differs from the presenter's.
 */
package com.dalveren.chat.sdk.ui.chatroom

import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventRegistrar
import com.google.gson.JsonObject
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.data.processor.extend.MessageArrivedEvents
import com.dalveren.chat.sdk.data.processor.notification.task.ReadOnlyUpdateProcessor
import com.dalveren.chat.sdk.data.proto.ChatBizID
import com.dalveren.chat.sdk.data.proto.ChatFeedBackThumb
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.domain.model.ChatRoomEvent
import com.dalveren.chat.sdk.domain.tracking.HoldMessageOptionTracking
import com.dalveren.chat.sdk.domain.tracking.TrackingDataBuilder
import com.dalveren.chat.sdk.ui.chatroom.minichat.MiniBizChatActivity
import com.dalveren.chat.sdk.ui.chatroom.model.MessageIdListFailure
import com.dalveren.chat.sdk.ui.chatroom.model.MessageIdListResponse
import com.dalveren.chat.sdk.ui.chatroom.model.MessageLoader
import com.dalveren.chat.sdk.ui.chatroom.model.event.DeleteMessageEvent
import com.dalveren.chat.sdk.ui.chatroom.model.event.FloatingCartStateEvent
import com.dalveren.chat.sdk.ui.chatroom.model.event.MessageFeedbackEvent
import com.dalveren.chat.sdk.ui.chatroom.model.event.TranslationTrackingEvent
import com.dalveren.chat.sdk.ui.helper.ToastHelper
import com.dalveren.chat.sdk.ui.util.ChatLog
import com.dalveren.chat.sdk.ui.util.ChatStrings
import com.dalveren.chat.sdk.ui.util.TimeUtil
import com.dalveren.plugins.chatinterface.bizchat.data.ChatAction
import com.dalveren.plugins.chatinterface.messagestatus.MessageStatusUpdate
import com.dalveren.tw.R
import java.util.Collections
import kotlin.collections.i0
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every listener works through the presenter it was built with.
 */
class ChatEventRegistrar(val presenter: BizChatPresenter) : EventRegistrar {
    /**
     * After login, fetches chat info when none is loaded yet, and reloads the room for biz ids
     * that need it.
     */
    val loginSuccessListener = EventListener { busEvent ->
        with(presenter) {
            // A null chatState.inShopId means chat info has not been fetched, so this fetches it;
            // once it is set, login does not fetch it again.
            if (chatState.inShopId == null) {
                fetchChatInfo()
            }
            // When ChatSdk.chatInterface is null the elvis yields false, so only the telepharmacy
            // biz id can still trigger the reload.
            val featureMap = (ChatSdk.chatInterface?.supportedBizIds()?.contains(bizId)) ?: false
            if (featureMap || bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value) {
                dispatchTrackedAction(ChatAction.Reload)
            }
        }
    }

    /**
     * The event payload must be a ReadOnlyResult or the cast throws. Chat info is fetched again
     * whether or not the room became read-only.
     */
    val readOnlyListener = EventListener { busEvent ->
        val result = busEvent.data as ReadOnlyUpdateProcessor.ReadOnlyResult

        with(presenter) {
            // Only the read-only case changes the view here. A false result leaves the current
            // state shown until fetchChatInfo returns.
            if (result.readOnly) {
                callController?.showReadOnlyState()
            }
            fetchChatInfo()
        }
    }
    
    /**
     * Handles a pushed message that carries its own content. The event payload must be
     * MessageArrivedEvents.WithData.
     */
    val messageArrivedDataListener = EventListener { busEvent ->
        val event = busEvent.data as MessageArrivedEvents.WithData
        with(presenter) {
            // Clearing conversationUpdater lets the generic CHAT_SDK_MESSAGE_ARRIVED handler below
            // reload messages. The no-data handler sets it back to true.
            conversationUpdater = false
            val message = event.message
            // A conversation id of 0 never matches, even when the presenter's conversationId is
            // also 0.
            if (message.conversationId == conversationId && message.conversationId != 0L) {
                messageLoader.updateState(1)
                refreshMessageList()

                val cb = callController
                val arrivedMessage = event.message
                if (cb != null) {
                    cb.updateList(false, true)
                    cb.onMessageReceived(arrivedMessage)
                }

                // The room reloads for this one message type only when all three hold: the
                // telepharmacy biz id, country code "MY" and messageType 2236. For any other
                // combination the list update above is all that happens.
                if (bizId == ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.value &&
                        ChatSdk.statusCallback.countryCode() == "MY" &&
                        arrivedMessage.messageType == 2236
                ) {
                    dispatchTrackedAction(ChatAction.Reload)
                }
            }
        }
    }

    /**
     * Handles an arrival that carries only ids. The message is marked for highlighting, and a new
     * sync runnable is debounced on the main handler.
     */
    val messageArrivedNoDataListener = EventListener { busEvent ->
        val event = busEvent.data as MessageArrivedEvents.NoData

        with(presenter) {
            // Setting conversationUpdater makes messageArrivedListener skip its reload until a
            // with-data arrival clears the flag again.
            conversationUpdater = true
            if (event.conversationId == conversationId) {
                messageLoader.updateState(1)
                // The message id is queued in pendingHighlightIds so the list can emphasise it
                // once its content has loaded.
                pendingHighlightIds.add(event.messageId)
                refreshMessageList()

                callController?.updateList(false, true)
                // The previous runnable is flagged as cancelled before being replaced, so only the
                // newest one acts. For example, three arrivals within 500 ms leave a single live
                // BatchRequester that runs 500 ms after the last arrival.
                syncInteractor.cancelled = true
                syncInteractor = BatchRequester()
                ChatSdk.mainHandler().postDelayed(
                    syncInteractor,
                    500
                )
            }
        }
    }

    /**
     * Reloads messages on a generic arrival, but only while conversationUpdater is false. After a
     * no-data arrival this handler does nothing until a with-data arrival resets the flag.
     */
    val messageArrivedListener = EventHandler {
        with(presenter) {
            if (!conversationUpdater) {
                loadMessages(true)
            }
        }
    }

    /**
     * After a send succeeds, reloads the list for the open conversation. A zero conversation id is
     * ignored.
     */
    val sendSuccessListener = EventListener { busEvent ->
        val message = busEvent.data as ChatMessage2
        with(presenter) {
            if (message.conversationId == conversationId && message.conversationId != 0L) {
                loadMessages(true)
            }
        }
    }

    /**
     * Applies a message-id page response to the loader's older and newer paging state, then
     * refreshes the list. Responses whose request id is no longer pending leave the paging state
     * untouched.
     */
    val messageIdListResponseListener = EventListener { busEvent ->
        val msgInfo = busEvent.data as MessageIdListResponse

        with(presenter) {
            val loader = messageLoader
            run sync@{
                // The remove call both checks and consumes the request id, so a duplicate response
                // for the same id fails this check. return@sync only leaves the run block, so
                // syncMessages, updateLoadingState, refreshMessageList and the reload below still
                // run for stale responses.
                if (!loader.pendingRequestIds.remove(msgInfo.requestId)) {
                    return@sync
                }
                val isBothDirections = msgInfo.isBothDirections
                val messageIds = msgInfo.messageIds
                // A both-directions response is measured against the anchor message. Each side
                // becomes HasMore only when the id picked from the list lies beyond the anchor in
                // that direction.
                if (isBothDirections) {
                    val anchorId = msgInfo.anchorMessageId
                    // A response for an anchor that is no longer current is ignored
                    if (loader.anchorMessageId != anchorId) {
                        return@sync
                    }
                    // With anchor 0 the newer side is always NoMore. The older side is HasMore
                    // only if the picked id is below 0; picked id 42 gives 42 < 0, false, so
                    // NoMore.
                    if (anchorId == 0L) {
                        val olderId = (i0.p0(messageIds) as Long?) ?: anchorId
                        loader.newerMessageSyncInfo = MessageLoader.SyncInfo.NoMore
                        loader.olderMessageSyncInfo = if (olderId < anchorId) {
                            MessageLoader.SyncInfo.HasMore(olderId)
                        } else {
                            MessageLoader.SyncInfo.NoMore
                        }
                    } else {
                        // An empty pick falls back to the anchor itself, which yields NoMore on
                        // that side. With anchor 100, a newer pick of 150 gives HasMore(150), and
                        // an older pick of 100 gives 100 >= 100, so NoMore.
                        val newerId = (i0.l0(messageIds) as Long?) ?: anchorId
                        val olderId = (i0.p0(messageIds) as Long?) ?: anchorId
                        loader.newerMessageSyncInfo = if (newerId <= anchorId) {
                            MessageLoader.SyncInfo.NoMore
                        } else {
                            MessageLoader.SyncInfo.HasMore(newerId)
                        }
                        loader.olderMessageSyncInfo = if (olderId >= anchorId) {
                            MessageLoader.SyncInfo.NoMore
                        } else {
                            MessageLoader.SyncInfo.HasMore(olderId)
                        }
                    }
                } else if (msgInfo.isNewer) {
                    // A one-direction response updates only its own side. An empty id list ends
                    // paging that way; otherwise the id picked from the list becomes the next
                    // cursor.
                    loader.newerMessageSyncInfo = if (messageIds.isEmpty()) {
                        MessageLoader.SyncInfo.NoMore
                    } else {
                        MessageLoader.SyncInfo.HasMore((i0.i0(messageIds) as Number).toLong())
                    }
                } else {
                    loader.olderMessageSyncInfo = if (messageIds.isEmpty()) {
                        MessageLoader.SyncInfo.NoMore
                    } else {
                        MessageLoader.SyncInfo.HasMore((i0.i0(messageIds) as Number).toLong())
                    }
                }
                ChatLog.debug(
                    "ChatSyncMessageIds - olderMessageSyncInfo = " + loader.olderMessageSyncInfo +
                            " - newerMessageSyncInfo = " + loader.newerMessageSyncInfo
                )
            }
            // These steps run for every response, stale ones included. The reload at the end is
            // skipped only when the response sets skipReload.
            syncMessages()
            updateLoadingState()
            refreshMessageList()
            if (!msgInfo.skipReload) {
                loadMessages(true)
            }
        }
    }

    /**
     * On failure the request id leaves the pending set so the loading indicator can settle. The
     * paging state is not changed.
     */
    val messageIdListFailedListener = EventListener { busEvent ->
        val msgInfo = busEvent.data as MessageIdListFailure

        with(presenter) {
            messageLoader.pendingRequestIds.remove(msgInfo.requestId)
            updateLoadingState()
        }
    }

    /**
     * A teleconsult load failure clears the request, hides both loading bars and shows a toast.
     */
    val teleconsultMessageListFailedListener = EventListener { busEvent ->
        val msgInfo = busEvent.data as MessageIdListFailure

        with(presenter) {
            messageLoader.pendingRequestIds.remove(msgInfo.requestId)
            callController?.hideTopLoading()
            callController?.hideBottomLoading()
            // The toast appears only while a view is attached, so a failure after the screen has
            // gone stays silent.
            if (callController != null) {
                ToastHelper.show(
                    ChatStrings.getString(
                        R.string.chat_sdk_teleconsult_failed_to_load_information
                    )
                )
            }
        }
    }

    /**
     * A teleconsult response ignores its payload. It treats the history as complete in both
     * directions and reads the messages from local storage with loadMessages(false).
     */
    val teleconsultMessageListResponseListener = EventListener { busEvent ->
        with(presenter) {
            val loader = messageLoader
            // Setting both sides to NoMore stops any further older or newer paging requests for
            // this room.
            loader.newerMessageSyncInfo = MessageLoader.SyncInfo.NoMore
            loader.olderMessageSyncInfo = MessageLoader.SyncInfo.NoMore
            callController?.hideTopLoading()
            callController?.hideBottomLoading()
            loadMessages(false)
        }
    }

    /**
     * Reacts to messages being saved locally, either with an immediate load or with a batched
     * refresh.
     */
    val messagesSavedListener = EventListener {
        with(presenter)
        {
            // The first save after start with an empty list loads at once. Later saves go through
            // the batched path.
            if (hasStarted && messages.isEmpty()) {
                loadMessages(true)
            } else {
                // The scheduled flag keeps at most one batchRequester post in flight. Saves that
                // arrive before it runs, 600 ms later, are folded into that single run.
                with(batchRequester) {
                    if (!scheduled) {
                        scheduled = true
                        pending = true
                        ChatSdk.mainHandler().postDelayed(this, 600)
                    }
                }
            }
            // hasStarted is cleared after every save event, so the immediate-load path can only be
            // taken once.
            hasStarted = false
        }
    }

    /**
     * Resends a message inside a coroutine on presenterScope, so the send is tied to the
     * presenter's lifetime.
     */
    val msgResendListener = EventListener { busEvent ->
        val message = busEvent.data as ChatMessage2
        with(presenter) {
            presenterScope().launch {
                sendMessage(message)
            }
        }
    }

    /**
     * Sends a locally picked image message as soon as its event arrives. The payload must be a
     * ChatMessage2.
     */
    val localImageSendListener = EventListener { busEvent ->
        val message = busEvent.data as ChatMessage2
        with(presenter) {
            sendMessage(message)
        }
    }

    /**
     * Shows the send-failure toast only while a view is attached. The event payload is not read.
     */
    val localImageSendFailListener = EventListener {
        with(presenter) {
            if (callController != null) {
                ToastHelper.show(
                    ChatStrings.getString(
                        R.string.chat_sdk_send_fail_error
                    )
                )
            }
        }
    }

    /**
     * Turns translation and hold-menu UI events into tracking calls for the open conversation.
     */
    val translationTrackingListener = EventListener { busEvent ->
        val event = busEvent.data as TranslationTrackingEvent
        with(presenter) {
            // Events from other conversations are dropped before any tracking data is built.
            if (event.conversationId != conversationId) {
                return@EventListener
            }

            // A missing repository gives user id 0. The shop id stays nullable and is passed on as
            // it is.
            val userId = ChatSdk.chatRepository?.userId ?: 0L
            val pageName = trackingPageName()
            val shopId = ChatSdk.chatRepository?.shopId
            // With no chat info loaded, the latest message id reported is 0.
            val msgId = chatState.inShopId?.latestMessageId ?: 0L

            when (event) {
                is TranslationTrackingEvent.TryAgainClicked -> {
                    // A Try Again click sends a click action with the languages added. Most other
                    // cases use the same builder fields but different page, action and target
                    // names.
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.messageType(event.messageType)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.autoTranslate(event.autoTranslate)
                    // Only the Try Again click records the original and target languages alongside
                    // the shared fields.
                    builder.data.addProperty("original_language", event.originalLanguage)
                    builder.data.addProperty("target_language", event.targetLanguage)
                    val trackingParams = builder.data
                    if ("click" == "click") {
                        ChatSdk.shopRepository?.trackAction(pageName, "click", null, "try_again", trackingParams)
                    } else if ("click" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions(pageName, "", Collections.singletonList(trackingParams), "try_again")
                    }
                }

                is TranslationTrackingEvent.TryAgainShown -> {
                    // The Try Again impression carries the same fields as the click, without the
                    // languages, and goes through trackImpressions as a one-item list.
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.messageType(event.messageType)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.autoTranslate(event.autoTranslate)
                    val trackingParams = builder.data
                    if ("impression" == "click") {
                        ChatSdk.shopRepository?.trackAction(pageName, "impression", null, "try_again", trackingParams)
                    } else if ("impression" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions(pageName, "", Collections.singletonList(trackingParams), "try_again")
                    }
                }

                is TranslationTrackingEvent.TranslatedTextShown -> {
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.latestMessageId(msgId)
                    val trackingParams = builder.data
                    if ("impression" == "click") {
                        ChatSdk.shopRepository?.trackAction(pageName, "impression", null, "translated_text", trackingParams)
                    } else if ("impression" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions(pageName, "", Collections.singletonList(trackingParams), "translated_text")
                    }
                }

                is TranslationTrackingEvent.HideOriginalClicked -> {
                    // The show-original, hide-original and report-error clicks always report the
                    // fixed page "chat_window" instead of trackingPageName().
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.latestMessageId(msgId)
                    val trackingParams = builder.data
                    if ("click" == "click") {
                        ChatSdk.shopRepository?.trackAction("chat_window", "click", null, "hold_message_option_hide_original_button", trackingParams)
                    } else if ("click" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions("chat_window", "", Collections.singletonList(trackingParams), "hold_message_option_hide_original_button")
                    }
                }

                is TranslationTrackingEvent.HoldMessageOptionShown -> {
                    // HoldMessageOptionTracking fills the builder with one flag per menu option
                    // shown, instead of setting the fields one by one here.
                    val optionTracking = HoldMessageOptionTracking(
                        bizId, event.messageId, event.conversationId, shopId, event.messageType,
                        event.hasCopy, event.hasReply, event.hasTranslate, event.hasShowOriginal,
                        event.hasHideOriginal, event.hasReportError, event.hasDelete, event.hasUnsend,
                        event.hasForward, event.hasReact, event.hasPin
                    )
                    val builder = TrackingDataBuilder()
                    optionTracking.invoke(builder)
                    val trackingParams = builder.data
                    if ("impression" == "click") {
                        ChatSdk.shopRepository?.trackAction(pageName, "impression", null, "hold_message_option", trackingParams)
                    } else if ("impression" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions(pageName, "", Collections.singletonList(trackingParams), "hold_message_option")
                    }
                }

                is TranslationTrackingEvent.ReportErrorClicked -> {
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.latestMessageId(msgId)
                    val trackingParams = builder.data
                    if ("click" == "click") {
                        ChatSdk.shopRepository?.trackAction("chat_window", "click", null, "hold_message_option_report_error_button", trackingParams)
                    } else if ("click" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions("chat_window", "", Collections.singletonList(trackingParams), "hold_message_option_report_error_button")
                    }
                }

                is TranslationTrackingEvent.ShowOriginalClicked -> {
                    val builder = TrackingDataBuilder()
                    builder.bizId(bizId)
                    builder.messageId(event.messageId)
                    builder.conversationId(event.conversationId)
                    builder.shopId(shopId)
                    builder.userId(userId)
                    builder.latestMessageId(msgId)
                    val trackingParams = builder.data
                    if ("click" == "click") {
                        ChatSdk.shopRepository?.trackAction("chat_window", "click", null, "hold_message_option_show_original_button", trackingParams)
                    } else if ("click" == "impression") {
                        ChatSdk.shopRepository?.trackImpressions("chat_window", "", Collections.singletonList(trackingParams), "hold_message_option_show_original_button")
                    }
                }
            }
        }
    }

    /**
     * Reloads messages from local storage when a status update matches both this room's biz id and
     * its conversation id.
     */
    val updateMsgStatusListener = EventListener { busEvent ->
        val event = busEvent.data as MessageStatusUpdate
        with(presenter)
        {
            if (event.bizId() != bizId || event.conversationId() != conversationId) {
                return@EventListener
            }

            loadMessages(false)
        }
    }

    /**
     * Only records the click on the presenter. Whatever reads payInAdvanceClicked decides what it
     * means.
     */
    val payInAdvanceClickedListener = EventListener {
        presenter.payInAdvanceClicked = true
    }

    /**
     * Shows or hides the floating cart container and then lays it out again. The event is ignored
     * if no view is attached or the container is missing from the layout.
     */
    val floatingCartStateListener = EventListener { busEvent ->
        val event = busEvent.data as FloatingCartStateEvent
        with(presenter)
        {
            if (event.visible) {
                val view = callController
                if (view != null) {
                    // The cart is looked up by id on each event rather than kept, so a layout
                    // without floating_cart_container simply skips the update.
                    val cartView = view.binding.container.findViewById<View>(R.id.floating_cart_container)
                    if (cartView != null) {
                        cartView.visibility = View.VISIBLE
                        view.updateFloatingCartLayout()
                    }
                }
            } else {
                val view = callController
                if (view != null) {
                    val cartView = view.binding.container.findViewById<View>(R.id.floating_cart_container)
                    if (cartView != null) {
                        cartView.visibility = View.GONE
                        view.updateFloatingCartLayout()
                    }
                }
            }
        }
    }

    /**
     * Works out the feedback status a thumb tap should move a message to, tracks the tap, and
     * submits it.
     */
    val sendMessageFeedbackListener = EventListener { busEvent ->
        val event = busEvent.data as MessageFeedbackEvent
        with(presenter) {
            val feedBackStage = event.thumb
            val chatMessage = event.message
            var eventType: Int? = chatMessage.feedbackStatus
            // A missing feedback presenter or valid duration counts as expired. Otherwise,
            // timestamp 1000 with duration 300 at time 1400 gives 1300 < 1400, so the message is
            // expired.
            val checkIsExpire = ChatSdk.feedbackPresenter?.value?.feedbackValidDuration()
                ?.let { chatMessage.timestamp + it < TimeUtil.currentTime() } ?: true

            // A message waiting for feedback takes the tapped thumb directly. A message still in
            // its valid window and not negative maps thumb up to THUMB_WAITING and any other tap
            // to THUMB_DOWN. Every other case gives null, and nothing is tracked or submitted.
            when {
                eventType == ChatRoomEvent.WAITING_FOR_FEEDBACK.value -> eventType = feedBackStage
                !checkIsExpire && eventType != ChatRoomEvent.NEGATIVE.value -> {
                    eventType = when {
                        feedBackStage == ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP.value -> {
                            ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING.value
                        }
                        else -> ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DOWN.value
                    }
                }
                else -> {
                    eventType = null
                }
            }

            // Both the tracking call and submitFeedback need an attached view's context, so
            // without one the tap is dropped.
            if (eventType != null) {
                val context = callController?.context
                context?.let {
                    val mEventType: Int = eventType
                    val trackStage = ChatSdk.shopRepository
                    // The page name depends on whether the room is hosted in MiniBizChatActivity.
                    val page = if (context is MiniBizChatActivity) "app_minichat_window" else "chat_window"
                    trackStage?.trackAction(
                        page,
                        "click",
                        "",
                        "snap_feedback",
                        JsonObject().apply {
                            addProperty(
                                "conversation_id",
                                chatMessage.conversationId.toString()
                            )

                            addProperty(
                                "convo_userid",
                                batchRequester2?.chatUser?.userId ?: 0L
                            )

                            addProperty(
                                "message_id",
                                chatMessage.messageId.toString()
                            )

                            addProperty(
                                "shopid",
                                ChatSdk.chatRepository?.shopId
                            )

                            addProperty(
                                "is_sender",
                                !chatMessage.isReceived
                            )

                            addProperty(
                                "message_type",
                                chatMessage.messageType
                            )

                            addProperty(
                                "biz_id",
                                chatMessage.bizId
                            )

                            // click_type is 1 for thumb up and 2 for thumb down. A THUMB_WAITING
                            // status reports 0.
                            addProperty(
                                "click_type",
                                when {
                                    mEventType == ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP.value -> 1
                                    mEventType == ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DOWN.value -> 2
                                    else -> 0
                                }
                            )
                        }
                    )

                    // Submission runs after tracking, in a presenterScope coroutine, with the
                    // status worked out above.
                    presenterScope().launch {
                        submitFeedback(event, mEventType)
                    }
                }
            }
        }
    }

    /**
     * A delete event for this biz id and conversation reloads the whole room through a tracked
     * Reload action.
     */
    val deleteMsgListener = EventListener { busEvent ->
        val event = busEvent.data as DeleteMessageEvent
        with(presenter)
        {
            if (event.bizId != bizId || event.conversationId != conversationId) {
                return@EventListener
            }

            dispatchTrackedAction(ChatAction.Reload)
        }
    }

    /**
     * Every name registered here must be unregistered with the same listener and bus type in
     * unregister, or the listener keeps receiving events.
     */
    override fun register() {
        EventBus.register("CHAT_SDK_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_CMD_READ_ONLY", readOnlyListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGE_ID_LIST_FAILED", messageIdListFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_TELECONSULT_MESSAGE_LIST_FAILED", teleconsultMessageListFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_TELECONSULT_MESSAGE_LIST_RESPONSE_SUCCESS", teleconsultMessageListResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_MSG_RESEND", msgResendListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_CHAT_LOCAL_IMAGE_SEND", localImageSendListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_CHAT_LOCAL_IMAGE_SEND_FAIL", localImageSendFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_UPDATE_MSG_STATUS", updateMsgStatusListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_SPX_PAY_IN_ADVANCE_BUTTON_CLICKED", payInAdvanceClickedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_TELECONSULT_FLOATING_CART_STATE_CHANGED", floatingCartStateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_SDK_DELETE_MSG", deleteMsgListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * The UI-bus pair is registered separately, so callers can attach it on its own schedule.
     */
    override fun registerUI() {
        EventBus.register("BIZ_CHAT_TRANSLATION_TRACKING_EVENT", translationTrackingListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEND_MESSAGE_FEEDBACK", sendMessageFeedbackListener, EventBus.BusType.UI_BUS)
    }

    /**
     * Mirrors register exactly, name by name, listener by listener, on NETWORK_BUS.
     */
    override fun unregister() {
        EventBus.unregister("CHAT_SDK_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_CMD_READ_ONLY", readOnlyListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGE_ID_LIST_FAILED", messageIdListFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_TELECONSULT_MESSAGE_LIST_FAILED", teleconsultMessageListFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_TELECONSULT_MESSAGE_LIST_RESPONSE_SUCCESS", teleconsultMessageListResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_MSG_RESEND", msgResendListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_CHAT_LOCAL_IMAGE_SEND", localImageSendListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_CHAT_LOCAL_IMAGE_SEND_FAIL", localImageSendFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_UPDATE_MSG_STATUS", updateMsgStatusListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_SPX_PAY_IN_ADVANCE_BUTTON_CLICKED", payInAdvanceClickedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_TELECONSULT_FLOATING_CART_STATE_CHANGED", floatingCartStateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_SDK_DELETE_MSG", deleteMsgListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("BIZ_CHAT_TRANSLATION_TRACKING_EVENT", translationTrackingListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEND_MESSAGE_FEEDBACK", sendMessageFeedbackListener, EventBus.BusType.UI_BUS)
    }
}
