package com.dalveren.app.ui.subaccount.domain.interactor;

/** What the user component hands out as AppUserComponent.getSubaccountSyncInteractor; nothing calls its members yet. */
public class SubaccountSyncInteractor {
}
