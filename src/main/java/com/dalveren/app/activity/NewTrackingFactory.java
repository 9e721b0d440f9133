package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.tracking.TrackingManager;

import dagger.internal.Preconditions;

/** Gives the user component's tracking manager; a null one fails with the message given. */
public final class NewTrackingFactory {

    private NewTrackingFactory() {
    }

    public static TrackingManager create(AppUserComponent component, String message, String unused) {
        return Preconditions.checkNotNull(component.getTracker(), message);
    }
}
