/*
 * Bundles gson, a set of chat biz ids and a ChatNotificationInteractor, plus a value built over a
 * fresh IoScopeProvider, into one immutable holder that NotificationTaskConfig_Factory creates.
 */
package com.dalveren.chat.sdk.data.processor.notification.task;

import com.dalveren.chat.sdk.domain.interactor.ChatNotificationInteractor;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NotificationTaskConfig {

    @NotNull
    public final com.google.gson.Gson gson;
    @NotNull
    public final Set<Integer> chatBizIds;
    @NotNull
    public final ChatNotificationInteractor interactor;
    @NotNull
    public final Lazy lazyHelper$delegate;

    public NotificationTaskConfig(@NotNull com.google.gson.Gson gson, @NotNull Set<Integer> chatBizIds,
            @NotNull ChatNotificationInteractor interactor) {
        this.gson = gson;
        this.chatBizIds = chatBizIds;
        this.interactor = interactor;
        // Each config gets its own new IoScopeProvider instance, so two configs never share this
        // delegate.
        this.lazyHelper$delegate = LazyKt.lazy(new IoScopeProvider());
    }

}
