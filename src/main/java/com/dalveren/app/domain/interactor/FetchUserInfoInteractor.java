package com.dalveren.app.domain.interactor;

/** What the user component hands out as AppUserComponent.getFetchUserInfoInteractor; nothing calls its members yet. */
public class FetchUserInfoInteractor {
}
