/*
 * Handles message actions raised by the chat SDK, turning each into analytics tracking and a
 * direct UI helper call or a named event posted on the UI event bus. Menu actions such as copy,
 * report translation error, show original and toggle translation first log a click with
 * ChatTracker. They then either act through ChatCellHelper or post an event carrying the message
 * ids for a subscribing screen. Order selection works in two steps: the caller's callback is kept
 * in a static weak reference, then the event is posted, and the screen that completes the
 * selection reads the callback back. Apart from that reference the handler keeps no state and is
 * used through its shared instance.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import android.content.Context;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatCellHelper;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatTracker;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.ChatMessageOptionData;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.ReportTranslationErrorData;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.TranslationExpandData;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.TranslationHideData;
import com.dalveren.app.ui.image.ImageViewerActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.chat.sdk.ChatEventCallback;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class ChatEventHandler implements ChatEventCallback {

    /**
     * Holds only the latest order-selection callback, because each openOrderSelection call
     * replaces it. Being weak, it can be cleared once nothing else references the callback, so
     * readers must check for null.
     */
    public static WeakReference<Function1<JSONObject, Unit>> gotoOrderSelectionCallback;

    @NotNull
    public static final ChatEventHandler instance = new ChatEventHandler();

    @Override
    public void replyToMessageById(long messageId) {
        // Only the id is posted; the subscriber to CHAT_MSG_REPLY_BY_ID on the UI bus is what
        // finds the message and starts the reply.
        EventBus.post("CHAT_MSG_REPLY_BY_ID", new EventData(Long.valueOf(messageId)), EventBus.BusType.UI_BUS);
    }

    @Override
    public void copyMessage(@NotNull Context context, @NotNull ChatMessage2 message,
            String content, String aggregatedTranslatedContent) {
        // Tracking payload for the copy click; conversation_id is sent as a string, while
        // message_id and message_type stay numeric.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_id", message.messageId);
        jsonObject.addProperty("is_sender", message.isSender);
        jsonObject.addProperty("message_type", message.messageType);
        jsonObject.addProperty("conversation_id", String.valueOf(message.conversationId));
        ChatTracker.trackEvent(50, jsonObject, ChatTracker.instance, null, null, "click",
                null, "hold_message_option_copy_button", null);

        ChatCellHelper.copyText(
                context,
                content,
                aggregatedTranslatedContent,
                message.flags >= 0 && (message.flags & 32) != 0
        );
    }

    @Override
    public void reportTranslationError(@NotNull Context context, @NotNull ChatMessage2 chatMessage) {
        // The same seven-field option data is built in expandTranslation and toggleTranslation.
        // Its last argument inverts isSender, so it is true for messages received from the other
        // party.
        ChatMessageOptionData data = new ChatMessageOptionData(
                chatMessage.messageType,
                chatMessage.bizId,
                chatMessage.messageId,
                chatMessage.bizConversationId,
                chatMessage.conversationId,
                chatMessage.referenceId,
                !chatMessage.isSender
        );
        ChatTracker.trackEvent(
                50,
                ChatTracker.instance.toTrackingData(data),
                ChatTracker.instance,
                null,
                null,
                "click",
                null,
                "hold_message_option_report_error_button",
                null);
        EventBus.post("CHAT_REPORT_TRANSLATION_ERROR",
                new EventData(new ReportTranslationErrorData(
                        chatMessage.messageId,
                        (chatMessage.bizConversationId > 0 ? chatMessage.bizConversationId : chatMessage.conversationId),
                        chatMessage.bizId
                )),
                EventBus.BusType.UI_BUS
        );
    }

    @Override
    public void showTextMessage(@NotNull Context context, @NotNull ChatMessage2 chatMessage,
            String content) {
        ChatCellHelper.showText(
                context,
                content,
                chatMessage.flags >= 0 && (chatMessage.flags & 32) != 0
        );
    }

    @Override
    public void previewImage(@NotNull Context context, @NotNull String imageUrl) {
        // Opens the image browser on a one-item media list in single mode, with the ratio limit
        // disabled and the chat origin flag set.
        ImageViewerActivity_.intent(context).mediaList(
                CollectionsKt.arrayListOf(MediaData.newImageData(imageUrl))
        ).singleMode(true).disableRatioLimit(true).isFromChat(true).start();
    }

    @Override
    public void openOrderSelection(@NotNull Context context, @NotNull Function1<? super JSONObject, Unit> callback) {
        // The callback is stored before posting, so it is already in place when a subscriber
        // reacts to the event. The cast only narrows the generic wildcard.
        gotoOrderSelectionCallback = new WeakReference<>((Function1<JSONObject, Unit>) callback);
        EventBus.post("OPTION_GOTO_ORDER_SELECTION", new EventData(true), EventBus.BusType.UI_BUS);
    }

    @Override
    public void expandTranslation(@NotNull Context context, @NotNull ChatMessage2 chatMessage) {
        ChatMessageOptionData data = new ChatMessageOptionData(
                chatMessage.messageType,
                chatMessage.bizId,
                chatMessage.messageId,
                chatMessage.bizConversationId,
                chatMessage.conversationId,
                chatMessage.referenceId,
                !chatMessage.isSender
        );
        ChatTracker.trackEvent(
                50,
                ChatTracker.instance.toTrackingData(data),
                ChatTracker.instance,
                null,
                null,
                "click",
                null,
                "hold_message_option_show_original_button",
                null
        );
        // Unlike the report event, this payload carries no biz id, only the message id and the
        // chosen conversation id.
        EventBus.post("CHAT_TRANSLATION_EXPAND_CLICK",
                new EventData(new TranslationExpandData(
                        chatMessage.messageId,
                        (chatMessage.bizConversationId > 0 ? chatMessage.bizConversationId : chatMessage.conversationId)
                )),
                EventBus.BusType.UI_BUS);
    }

    @Override
    public void toggleTranslation(@NotNull Context context, @NotNull ChatMessage2 chatMessage) {
        ChatMessageOptionData data = new ChatMessageOptionData(
                chatMessage.messageType,
                chatMessage.bizId,
                chatMessage.messageId,
                chatMessage.bizConversationId,
                chatMessage.conversationId,
                chatMessage.referenceId,
                !chatMessage.isSender
        );
        // messageType 0 selects the hide-original tracking target and any other type selects the
        // show-translation target. Both branches then post the same CHAT_TRANSLATION_HIDE_CLICK
        // event.
        boolean isHiding = chatMessage.messageType == 0;
        if (isHiding) {
            ChatTracker.trackEvent(
                    50,
                    ChatTracker.instance.toTrackingData(data),
                    ChatTracker.instance,
                    null,
                    null,
                    "click",
                    null,
                    "hold_message_option_hide_original_button",
                    null
            );
        } else {
            ChatTracker.trackEvent(
                    50,
                    ChatTracker.instance.toTrackingData(data),
                    ChatTracker.instance,
                    null,
                    null,
                    "click",
                    null,
                    "hold_message_option_show_translation_button",
                    null
            );
        }
        EventBus.post("CHAT_TRANSLATION_HIDE_CLICK",
                new EventData(new TranslationHideData(
                        chatMessage.messageId,
                        (chatMessage.bizConversationId > 0 ? chatMessage.bizConversationId : chatMessage.conversationId)
                )),
                EventBus.BusType.UI_BUS);
    }

}
