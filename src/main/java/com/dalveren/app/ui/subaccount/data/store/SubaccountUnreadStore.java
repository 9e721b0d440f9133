package com.dalveren.app.ui.subaccount.data.store;

/** What the user component hands out as AppUserComponent.getSubaccountUnreadStore; nothing calls its members yet. */
public class SubaccountUnreadStore {
}
