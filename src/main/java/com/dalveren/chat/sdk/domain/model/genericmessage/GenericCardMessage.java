/*
 * Wraps a ChatSdkMessage so that a card defined by an externally registered handler can travel as
 * a ChatMessage2. Impression data is delegated to whichever handler ChatSdk's messageHandlers
 * registry holds for this message's messageType. Equality combines the base message state with the
 * wrapped source.
 */
package com.dalveren.chat.sdk.domain.model.genericmessage;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;
import com.dalveren.sdk.modules.chat.ChatSdk;
import com.dalveren.sdk.modules.chat.ChatSdkMessage;
import com.dalveren.sdk.modules.chat.MessageHandler;
import com.dalveren.sdk.modules.chat.TrackableMessageHandler;
import com.dalveren.sdk.modules.chat.TrackingImpressionData;
import com.dalveren.sdk.modules.chat.internal.HandlerRegistry;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class GenericCardMessage extends ChatMessage2 {

    @NotNull
    public final ChatSdkMessage source;

    public GenericCardMessage(@NotNull ChatSdkMessage source) {
        this.source = source;
    }

    @Override
    public TrackingImpressionData getImpressionData() {
        ChatDispatchers chatDispatchers = ChatDispatchers.INSTANCE;
        TrackingImpressionData data = null;
        try {
            // A missing registry entry or a handler that is not a TrackableMessageHandler yields
            // null. Any exception from the lookup or from buildImpressionData is logged, reported
            // and also turns into null.
            HandlerRegistry.Entry entry = ChatSdk.getInstance().messageHandlers.find(this.messageType);
            MessageHandler handler = entry != null ? entry.handler : null;
            TrackableMessageHandler trackableHandler = handler instanceof TrackableMessageHandler ? (TrackableMessageHandler) handler : null;
            if (trackableHandler != null) {
                data = trackableHandler.buildImpressionData(this.source);
            }
        } catch (Throwable th) {
            AppLogger.d(th);
            ChatErrorReporter.report(th);
        }
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenericCardMessage)) {
            return false;
        }
        // Payloads are compared by identity, the messages by equality
        return super.equals(obj) && this.source.payload == ((GenericCardMessage) obj).source.payload && Objects.equals(this.source, ((GenericCardMessage) obj).source);
    }

    @Override
    public int hashCode() {
        // Mixes the source hash with the base hash; for example, source hash 5 and super hash 2
        // give 5 + 2 * 37 = 79. Equal messages agree on both parts, so the result stays consistent
        // with equals.
        int hashCode = this.source.hashCode();
        return hashCode + (super.hashCode() * 37);
    }
}
