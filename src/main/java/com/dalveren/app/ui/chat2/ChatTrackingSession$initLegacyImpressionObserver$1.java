/*
 * Connects the legacy RecyclerView impression observer to a ChatTrackingSession. Each of the four
 * callbacks forwards its list unchanged to the matching track method on the session. The
 * impression logic itself lives in those session methods, and none of the callbacks filters or
 * changes the data.
 */
package com.dalveren.app.ui.chat2;

import com.google.gson.JsonObject;
import com.dalveren.app.data.chat.ChatMessage;
import com.dalveren.app.tracking.impression.ImpressionData;
import com.dalveren.app.tracking.impression.ImpressionItem;
import com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver;
import com.dalveren.app.tracking.trackingv3.TrackingManager;
import com.dalveren.sdk.modules.chat.ChatMessageInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChatTrackingSession$initLegacyImpressionObserver$1 extends LegacyRecyclerViewImpressionObserver {
    public final ChatTrackingSession session;

    public ChatTrackingSession$initLegacyImpressionObserver$1(ChatTrackingSession chatTrackingSession, ChatRecyclerView chatRecyclerView, TrackingManager trackingManager) {
        // The base observer gets null as its third argument, unlike the V2 observer, which passes
        // an Info builder.
        super(chatRecyclerView, trackingManager, null);
        this.session = chatTrackingSession;
    }

    @Override // com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver
    public void onImpressionsReady(@NotNull List<JsonObject> impressions) {
        // Ready-made JSON impressions go straight to the session's impression-event tracking.
        this.session.trackImpressionEvents(impressions);
    }

    @Override // com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver
    public void onChatItemsShown(@NotNull List<ChatMessage> chatItems) {
        this.session.trackChatMessages(chatItems);
    }

    @Override // com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver
    public void onMessagesShown(@NotNull List<ImpressionData> impressions, @NotNull ChatMessageInfo messageInfo) {
        // The shown message impressions and their ChatMessageInfo are passed on together as one
        // call.
        this.session.trackMessageImpressions(impressions, messageInfo);
    }

    @Override // com.dalveren.app.tracking.impression.LegacyRecyclerViewImpressionObserver
    public void onItemsShown(@NotNull List<ImpressionItem> items) {
        this.session.trackItemImpressions(items);
    }
}
