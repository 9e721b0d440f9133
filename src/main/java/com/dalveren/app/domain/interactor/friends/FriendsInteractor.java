package com.dalveren.app.domain.interactor.friends;

/** What the user component hands out as AppUserComponent.getFriendsInteractor; nothing calls its members yet. */
public class FriendsInteractor {
}
