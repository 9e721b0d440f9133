/*
 * Creates a NotificationTaskConfig by reading one value from each of three providers, and only
 * when get is called.
 */
package com.dalveren.chat.sdk.data.processor.notification.task;

import com.dalveren.chat.sdk.domain.interactor.ChatNotificationInteractor;

import dagger.internal.Factory;

import java.util.Set;

public final class NotificationTaskConfig_Factory implements Factory {
    public final Factory<com.google.gson.Gson> gsonProvider;
    public final Factory<Set<Integer>> chatBizIdsProvider;
    public final Factory<ChatNotificationInteractor> interactorProvider;

    public NotificationTaskConfig_Factory(Factory<com.google.gson.Gson> gsonProvider,
            Factory<Set<Integer>> chatBizIdsProvider,
            Factory<ChatNotificationInteractor> interactorProvider) {
        this.gsonProvider = gsonProvider;
        this.chatBizIdsProvider = chatBizIdsProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Object get() {
        // Builds a new config on every call, so each result carries its own IoScopeProvider-backed
        // delegate; the provider values are passed positionally in the config's gson, chatBizIds,
        // interactor order.
        return new NotificationTaskConfig(gsonProvider.get(), chatBizIdsProvider.get(),
                interactorProvider.get());
    }

}
