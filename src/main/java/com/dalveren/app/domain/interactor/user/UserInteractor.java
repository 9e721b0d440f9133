package com.dalveren.app.domain.interactor.user;

/** What the user component hands out as AppUserComponent.getUserInteractor; nothing calls its members yet. */
public class UserInteractor {
}
