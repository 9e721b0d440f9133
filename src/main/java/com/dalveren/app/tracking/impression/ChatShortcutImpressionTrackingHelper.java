/*
 * Tracks chat shortcut impressions in a list. The outer helper only holds the tracker, chat
 * module, chat component and activity lifecycle provider. Its inner observer, bound to a helper
 * instance, queues an item's data the first time its impression id becomes visible and forwards
 * the queued records to the chat module. The set of seen ids is cleared on stop, so each id can be
 * queued again once per stop cycle.
 */
package com.dalveren.app.tracking.impression;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.utils.JsonUtils;
import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.domain.data.chat.component.ChatComponent;
import com.dalveren.app.tracking.trackingv3.TrackingManager;
import com.dalveren.sdk.modules.chat.ChatModule;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ChatShortcutImpressionTrackingHelper {
    @NotNull
    public final TrackingManager tracker;

    @NotNull
    public final ChatModule chatModule;

    @NotNull
    public final ChatComponent chatComponent;

    @NotNull
    public final com.dalveren.app.activity.lifecycle.ActivityLifecycleProvider activityLifecycle;

    public ChatShortcutImpressionTrackingHelper(@NotNull TrackingManager tracker, @NotNull ChatModule chatModule, @NotNull ChatComponent chatComponent, @NotNull com.dalveren.app.activity.lifecycle.ActivityLifecycleProvider activityLifecycle) {
        this.tracker = tracker;
        this.chatModule = chatModule;
        this.chatComponent = chatComponent;
        this.activityLifecycle = activityLifecycle;
    }

    /**
     * An inner class, so it can read the enclosing helper's tracker and chat module; it passes no
     * info builder to the base observer.
     */
    public final class ChatShortcutImpressionObserver extends RecyclerViewImpressionObserver2 {

        @NotNull
        public final Set<String> trackedImpressionIds = (Set)(new LinkedHashSet());

        public ChatShortcutImpressionObserver(@NotNull RecyclerView recyclerView) {
            super(recyclerView, ChatShortcutImpressionTrackingHelper.this.tracker, null);
        }

        @Override
        public void onItemVisible(@NotNull ImpressionItem trackable, int position) {
            if (!this.trackedImpressionIds.contains(trackable.getTrackingImpressionId())) {
                this.trackedImpressionIds.add(trackable.getTrackingImpressionId());
                List<JsonObject> impressions = this.pendingImpressions;
                JsonObject trackingImpressionData = trackable.getTrackingImpressionData();
                impressions.add(trackingImpressionData);
            }
        }

        @Override
        public void sendImpressions(@NotNull List<JsonObject> impressionList) {
            try {
                ChatModule module = chatModule;
                if (module != null) {
                    for (JsonObject impression : impressionList) {
                        String targetType = JsonUtils.optString(impression, "target_type", null, 2, null);
                        String pageSection = JsonUtils.optString(impression, "page_section", null, 2, null);
                        impression.remove("target_type");
                        impression.remove("page_section");
                        module.trackImpressions(targetType, pageSection, CollectionsKt.listOf(impression));
                    }
                }
            } catch (Throwable e) {
                CrashReporter.report(e, e);
            }
        }

        @Override
        public void onStop() {
            // Clearing after the base stop handling lets the same ids be queued again after a
            // stop.
            super.onStop();
            this.trackedImpressionIds.clear();
        }
    }

}
