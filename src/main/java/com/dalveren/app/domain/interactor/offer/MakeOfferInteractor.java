package com.dalveren.app.domain.interactor.offer;

/** What the user component hands out as AppUserComponent.getMakeOfferInteractor; nothing calls its members yet. */
public class MakeOfferInteractor {
}
