/*
 * A Provider that builds a new NotificationController on each get call, using the
 * ShopeeApplication from the injected provider. Nothing is cached here, so each call returns a
 * separate controller.
 */
package com.dalveren.app.pushnotification;

import com.dalveren.app.application.ShopeeApplication;

import javax.inject.Provider;

/**
 * Provides NotificationController instances built from the application.
 */
public final class NotificationControllerFactory implements Provider {
    private final Provider<ShopeeApplication> applicationProvider;

    public NotificationControllerFactory(Provider<ShopeeApplication> provider) {
        this.applicationProvider = provider;
    }

    @Override
    public final Object get() {
        return new NotificationController(this.applicationProvider.get());
    }
}
