/*
 * Turns chat message impressions from a RecyclerView into tracking events, each sent at most once
 * per observer. onImpression logs every callback first. Only TrackableImpressionV2 data at a
 * non-negative index goes further. Its JSON payload is then normalised: shopid becomes a long,
 * is_sender becomes 1 or 0, and the session's entry point id is stamped on. The event is appended
 * to the inherited trackingEvents list only when its message_id has not been seen before.
 */
package com.dalveren.app.ui.chat2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.tracking.impression.TrackableImpression;
import com.dalveren.app.tracking.impression.TrackableImpressionV2;
import com.dalveren.app.tracking.trackingv3.TrackingManager;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.logger.manager.LoggerManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ChatTrackingSession$getAllChatMessagesObserver$1 extends RecyclerViewImpressionObserver2 {
    public final ChatTrackingSession session;

    @NotNull
    public final Set<JsonElement> messageIds = new LinkedHashSet();

    public ChatTrackingSession$getAllChatMessagesObserver$1(ChatTrackingSession chatTrackingSession, ChatRecyclerView chatRecyclerView, TrackingManager trackingManager, Info.InfoBuilder builder) {
        super(chatRecyclerView, trackingManager, builder);
        this.session = chatTrackingSession;
    }

    @Override // com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2
    public void onImpression(@NotNull TrackableImpression impressionData, int visibleIndex) {
        // Logs the raw impression before any filtering, so skipped and duplicate impressions still
        // show in the log.
        LoggerManager.getLogger().log(ShopeeApplication.get().coreContext, "captureEvent", visibleIndex + ";" + impressionData.getTrackingImpressionData());
        if ((impressionData instanceof TrackableImpressionV2) && visibleIndex - 0 >= 0) {
            JsonObject eventData = ((TrackableImpressionV2) impressionData).getTrackingImpressionData2();
            // The payload is dropped unless eventData.a.c is above zero.
            if ((eventData.a.c > 0 ? 1 : 0) == 0) {
                eventData = null;
            }
            if (eventData != null) {
                ChatTrackingSession chatTrackingSession = this.session;
                JsonElement shopIdElement = eventData.s("shopid");
                if (shopIdElement != null) {
                    String shopId = shopIdElement.getAsString();
                    if (shopId != null) {
                        // If this call returns null for the shopid text, the original string value
                        // stays in the event unchanged.
                        Number number = kotlin.text.t.i(shopId);
                        if (number != null) {
                            eventData.addProperty("shopid", number.longValue());
                        }
                    }
                }
                JsonElement isSenderElement = eventData.s("is_sender");
                if (isSenderElement != null) {
                    // Replaces the element with 1 or 0 from its b() result, so the key keeps its
                    // name but now holds a number.
                    eventData.addProperty("is_sender", isSenderElement.b() ? 1 : 0);
                }
                // Applied to every accepted event, so all of them carry the entry point of the
                // owning session.
                eventData.addProperty("entry_point_id", chatTrackingSession.entryPoint.entryPointId);
                JsonElement messageIdElement = eventData.s("message_id");
                // An event without message_id is never queued. add returns false for an id already
                // in the set, so a message scrolled past twice yields one event.
                if (messageIdElement != null && this.messageIds.add(messageIdElement)) {
                    List<JsonObject> list = this.trackingEvents;
                    list.add(eventData);
                }
            }
        }
    }
}
