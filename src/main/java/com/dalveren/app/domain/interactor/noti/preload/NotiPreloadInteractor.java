package com.dalveren.app.domain.interactor.noti.preload;

/** What the user component hands out as AppUserComponent.getNotiPreloadInteractor; nothing calls its members yet. */
public class NotiPreloadInteractor {
}
