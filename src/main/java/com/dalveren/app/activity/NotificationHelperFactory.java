package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.notification.NotificationHelper;

import dagger.internal.Preconditions;

/** Gives the user component's notification helper; a null one fails with the message given. */
public final class NotificationHelperFactory {

    private NotificationHelperFactory() {
    }

    public static NotificationHelper create(AppUserComponent component, String message, String unused) {
        return Preconditions.checkNotNull(component.getNotiModule(), message);
    }
}
