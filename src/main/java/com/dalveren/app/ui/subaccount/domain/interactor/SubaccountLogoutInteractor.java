package com.dalveren.app.ui.subaccount.domain.interactor;

/** What the user component hands out as AppUserComponent.getSubaccountLogoutInteractor; nothing calls its members yet. */
public class SubaccountLogoutInteractor {
}
