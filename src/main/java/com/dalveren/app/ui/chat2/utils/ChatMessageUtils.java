/*
 * Helpers for chat message rendering. isRenderable runs a fixed chain of rejections: a pending
 * request id, markdown still streaming, then blacklist censoring. It then asks the renderer
 * registered for the message type, using the SDK module registry for ChatSdkMessage and
 * MessageFactoryRegistry for every other message. getQuoteBackgroundColor picks the quote
 * background colour by whether the quoted message is remote.
 */
package com.dalveren.app.ui.chat2.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMarkdownTextStreamingData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.data.viewmodel.chat.ChatStreamingData;
import com.dalveren.app.ui.chat2.messagefactory.MessageFactoryRegistry;
import com.dalveren.app.ui.chat2.messagefactory.MessageFactoryRenderer;
import com.dalveren.sdk.modules.chat.ChatMessageProvider;
import com.dalveren.sdk.modules.chat.ChatModuleRegistry;
import com.dalveren.sdk.modules.chat.DefaultChatMessageProvider;
import com.dalveren.sdk.modules.chat.internal.MessageTypeRegistry;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class ChatMessageUtils {

    public static final boolean isRenderable(
        @NotNull final ChatMessage chatMessage
    ) {

        CharSequence requestId = chatMessage.getRequestId();
        // A non-empty request id rejects the message before any registry lookup; a null or empty
        // id passes this check.
        boolean hasRequestId = (requestId != null
            && requestId.length() != 0);

        if (hasRequestId) {
            return false;
        }

        // Streaming data is looked up by sender and message id in the application-wide store; only
        // markdown streaming data that still wants to stream blocks rendering, and other streaming
        // types fall through.
        ChatStreamingData streamingData = ShopeeApplication.get().appComponent.chatStreamingDataStore()
            .getStreamingData(chatMessage.getFromUserId(), chatMessage.getMessageId());
        ChatStreamingData markdownStreamingData = streamingData instanceof ChatMarkdownTextStreamingData
            ? (ChatMarkdownTextStreamingData) streamingData : null;
        if (markdownStreamingData != null && markdownStreamingData.shouldStreamingContent()) {
            return false;
        }

        // Censored messages are rejected whatever their type.
        boolean isBlacklistCensored = chatMessage.isBlacklistCensored();
        if (isBlacklistCensored) {
            return false;
        }

        // SDK messages render only when their type has a registry entry whose provider is a
        // DefaultChatMessageProvider, and that provider then judges the raw SDK message data; a
        // missing entry, a null provider or any other provider class all give false.
        if (chatMessage instanceof ChatSdkMessage) {
            MessageTypeRegistry sdkRegistry = ChatModuleRegistry.getInstance().messageTypeRegistry;
            ChatSdkMessage chatSdkMessage = (ChatSdkMessage) chatMessage;
            MessageTypeRegistry.Entry factory = sdkRegistry.getEntry(chatSdkMessage.getType());
            if (factory != null) {
                ChatMessageProvider provider = factory.provider;
                if (provider != null) {
                    DefaultChatMessageProvider defaultChatMessageProvider = null;
                    if (provider instanceof DefaultChatMessageProvider) {
                        defaultChatMessageProvider = (DefaultChatMessageProvider) provider;
                    }
                    if (defaultChatMessageProvider != null) {
                        return defaultChatMessageProvider.isRenderable(chatSdkMessage.getSDKMessage().data);
                    }
                }
            }
            return false;
        } else {
            // Other messages are looked up by type in MessageFactoryRegistry, and a type with no
            // renderer counts as not renderable.
            MessageFactoryRegistry registry = MessageFactoryRegistry.INSTANCE;
            final MessageFactoryRenderer renderer = registry.get(chatMessage.getType());
            if (renderer != null) {
                return renderer.isRenderable(chatMessage);
            }
            return false;
        }
    }

    public static final int getQuoteBackgroundColor(
        @NotNull final ChatQuoteInfo info,
        @NotNull final Context context
    ) {
        int result;
        // Remote quotes use the your-message colour and local ones the own-message colour; any
        // exception is logged and the own-message colour is returned instead.
        try {
            result = info.isRemote() ?
                ContextCompat.getColor(context, R.color.chat_vertical_your_msg_background) :
                ContextCompat.getColor(context, R.color.chat_vertical_own_msg_background);
        } catch (final Exception ex) {
            AppLogger.error(ex);
            result = ContextCompat.getColor(context, R.color.chat_vertical_own_msg_background);
        }
        return result;
    }
}
