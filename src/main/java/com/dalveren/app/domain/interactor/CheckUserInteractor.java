package com.dalveren.app.domain.interactor;

/** What the user component hands out as AppUserComponent.getCheckUserInteractor; nothing calls its members yet. */
public class CheckUserInteractor {
}
