package com.dalveren.app.domain.interactor.noti.cleanup;

/** What the user component hands out as AppUserComponent.getNotiCleanupInteractor; nothing calls its members yet. */
public class NotiCleanupInteractor {
}
