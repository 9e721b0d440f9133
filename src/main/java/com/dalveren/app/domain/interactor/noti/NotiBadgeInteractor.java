package com.dalveren.app.domain.interactor.noti;

/** What the user component hands out as AppUserComponent.getNotiBadgeInteractor; nothing calls its members yet. */
public class NotiBadgeInteractor {
}
