package com.dalveren.app.domain.interactor.newi;

/** What the user component hands out as AppUserComponent.getNewiSyncInteractor; nothing calls its members yet. */
public class NewiSyncInteractor {
}
