/*
 * Reports list item impressions that stayed on screen for at least a second. When an item leaves
 * view, onItemInvisible turns its visible-since entry into a JSON record carrying its position, a
 * timestamp and any extra data, and queues it in pendingImpressions. sendImpressions later logs
 * each queued record on its own, so each keeps its own timestamp.
 */
package com.dalveren.app.tracking.impression;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.TrackingManager;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.logger.manager.LoggerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ActionRequiredImpressionObserver extends RecyclerViewImpressionObserver2 {

    @Override
    public void sendImpressions(@NotNull List<JsonObject> impressionList) {
        try {
            if (tracker != null && infoBuilder != null) {
                for (JsonObject impression : impressionList) {
                    JsonElement timestamp = impression.remove("timestamp");
                    Long longTimestamp = timestamp != null ? timestamp.getAsLong() : null;
                    tracker.logImpressions(
                            infoBuilder,
                            CollectionsKt.listOf(impression),
                            longTimestamp != null ? longTimestamp : System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onItemInvisible(int position) {
        // The visible-items map holds, per position, the item and the time it became visible; the
        // entry is removed at the end whether or not it was queued.
        Pair impression = (Pair)((HashMap)this.visibleItems.getValue()).get(position);
        if (impression != null) {
            // only items that stayed visible for at least one second are reported
            if (System.currentTimeMillis() - ((Number)impression.getSecond()).longValue() >= 1000L) {
                ImpressionItem trackable = (ImpressionItem)impression.getFirst();
                long timestamp = ((Number)impression.getSecond()).longValue();
                LoggerManager.getInstance().log(ShopeeApplication.get().logContext, "captureEvent", position + ";" + trackable.getTrackingImpressionData());
                int location = position;
                if (location >= 0) {
                    JsonObject impressionData = trackable.getTrackingImpressionData();
                    impressionData.addProperty("location", location);
                    // The recorded time is the moment the one-second threshold was reached: an
                    // item visible from 5000 ms and hidden at 6200 ms is stamped 6000, while one
                    // hidden at 5800 ms is not queued at all.
                    impressionData.addProperty("timestamp", timestamp + (long)1000);
                    JsonObject extraData = this.extraData;
                    if (extraData != null) {
                        // Extra data entries overwrite keys of the same name in the item's data.
                        for (Map.Entry<String, JsonElement> entry : extraData.entrySet()) {
                            impressionData.add(entry.getKey(), entry.getValue());
                        }
                    }

                    ((List)this.pendingImpressions).add(impressionData);
                }
            }

        }

        ((HashMap)this.visibleItems.getValue()).remove(position);
    }

    public ActionRequiredImpressionObserver(@NotNull RecyclerView recyclerView, TrackingManager tracker, Info.InfoBuilder infoBuilder) {
        super(recyclerView, tracker, infoBuilder);
    }
}
