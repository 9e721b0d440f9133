/*
 * Builds an SppHandlers from six providers, one per handler, reading each only when get is called,
 * so constructing the factory resolves none of the handlers.
 */
package com.dalveren.chat.sdk.data.processor.spp;

import com.dalveren.chat.sdk.data.processor.notification.ChatClearedNotificationHandler;
import com.dalveren.chat.sdk.data.processor.notification.ChatUpdateNotificationHandler;
import com.dalveren.chat.sdk.data.processor.notification.NotificationDispatcher;
import com.dalveren.chat.sdk.data.processor.notification.task.MessageStatusProcessor;
import com.dalveren.chat.sdk.data.processor.notification.task.ReadOnlyUpdateProcessor;
import com.dalveren.chat.sdk.data.processor.notification.task.UnreadNotificationProcessor;

import dagger.internal.d;

/**
 * Each provider field pairs one-to-one with an SppHandlers constructor parameter of the same type.
 */
public final class SppHandlers_Factory implements d {
    public final d<ChatUpdateNotificationHandler> chatUpdateHandlerProvider;
    public final d<ChatClearedNotificationHandler> chatClearedHandlerProvider;
    public final d<NotificationDispatcher> schedulerJobHandlerProvider;
    public final d<ReadOnlyUpdateProcessor> convReadOnlyUpdateTaskProvider;
    public final d<UnreadNotificationProcessor> unreadTaskProvider;
    public final d<MessageStatusProcessor> msgStatusUpdateTaskProvider;

    public SppHandlers_Factory(d<ChatUpdateNotificationHandler> chatUpdateHandlerProvider,
            d<ChatClearedNotificationHandler> chatClearedHandlerProvider,
            d<NotificationDispatcher> schedulerJobHandlerProvider,
            d<ReadOnlyUpdateProcessor> convReadOnlyUpdateTaskProvider,
            d<UnreadNotificationProcessor> unreadTaskProvider,
            d<MessageStatusProcessor> msgStatusUpdateTaskProvider) {
        // Providers are only stored here; nothing is created until get runs.
        this.chatUpdateHandlerProvider = chatUpdateHandlerProvider;
        this.chatClearedHandlerProvider = chatClearedHandlerProvider;
        this.schedulerJobHandlerProvider = schedulerJobHandlerProvider;
        this.convReadOnlyUpdateTaskProvider = convReadOnlyUpdateTaskProvider;
        this.unreadTaskProvider = unreadTaskProvider;
        this.msgStatusUpdateTaskProvider = msgStatusUpdateTaskProvider;
    }

    @Override
    public Object get() {
        // Every call creates a new SppHandlers, which in turn creates its own SppTopicMapProvider;
        // arguments follow the constructor order: chat update, chat cleared, scheduler job,
        // read-only update, unread, message status.
        return new SppHandlers(chatUpdateHandlerProvider.get(),
                chatClearedHandlerProvider.get(), schedulerJobHandlerProvider.get(),
                convReadOnlyUpdateTaskProvider.get(), unreadTaskProvider.get(),
                msgStatusUpdateTaskProvider.get());
    }

}
