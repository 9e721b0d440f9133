/*
 * Holds the six handlers and processors that receive chat push topics, and wires an
 * SppTopicMapProvider over itself so the topic-to-handler table is derived from these same fields.
 * SppHandlers_Factory supplies every handler; the class performs no dispatch itself, it only
 * exposes the handlers and the delegate built around the table provider.
 */
package com.dalveren.chat.sdk.data.processor.spp;

import com.dalveren.chat.sdk.data.processor.notification.ChatClearedNotificationHandler;
import com.dalveren.chat.sdk.data.processor.notification.ChatUpdateNotificationHandler;
import com.dalveren.chat.sdk.data.processor.notification.NotificationDispatcher;
import com.dalveren.chat.sdk.data.processor.notification.task.MessageStatusProcessor;
import com.dalveren.chat.sdk.data.processor.notification.task.ReadOnlyUpdateProcessor;
import com.dalveren.chat.sdk.data.processor.notification.task.UnreadNotificationProcessor;

import kotlin.m;
import kotlin.n;

import org.jetbrains.annotations.NotNull;

public final class SppHandlers {

    @NotNull
    public final ChatUpdateNotificationHandler chatUpdateHandler;
    @NotNull
    public final ChatClearedNotificationHandler chatClearedHandler;
    /**
     * Paired with the chat_scheduler_job_v2 topic in the table built by SppTopicMapProvider.
     */
    @NotNull
    public final NotificationDispatcher schedulerJobHandler;
    @NotNull
    public final ReadOnlyUpdateProcessor convReadOnlyUpdateTask;
    @NotNull
    public final UnreadNotificationProcessor unreadTask;
    @NotNull
    public final MessageStatusProcessor msgStatusUpdateTask;
    /**
     * Result of n.c over the SppTopicMapProvider; the table contents come from that provider's
     * invoke.
     */
    @NotNull
    public final m lazyTopicMap$delegate;

    public SppHandlers(@NotNull ChatUpdateNotificationHandler chatUpdateHandler,
            @NotNull ChatClearedNotificationHandler chatClearedHandler,
            @NotNull NotificationDispatcher schedulerJobHandler, @NotNull ReadOnlyUpdateProcessor convReadOnlyUpdateTask,
            @NotNull UnreadNotificationProcessor unreadTask,
            @NotNull MessageStatusProcessor msgStatusUpdateTask) {
        this.chatUpdateHandler = chatUpdateHandler;
        this.chatClearedHandler = chatClearedHandler;
        this.schedulerJobHandler = schedulerJobHandler;
        this.convReadOnlyUpdateTask = convReadOnlyUpdateTask;
        this.unreadTask = unreadTask;
        this.msgStatusUpdateTask = msgStatusUpdateTask;
        // Runs after all six fields are assigned, because the provider reads them through this
        // reference and would see null fields if it were created and invoked earlier.
        this.lazyTopicMap$delegate = n.c(new SppTopicMapProvider(this));
    }


}
