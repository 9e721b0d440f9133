package com.dalveren.app.domain.interactor.noti;

/** What the user component hands out as AppUserComponent.getNotiSettingInteractor; nothing calls its members yet. */
public class NotiSettingInteractor {
}
