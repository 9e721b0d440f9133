package com.dalveren.app.ui.subaccount.data.store;

/** What the user component hands out as AppUserComponent.getSubaccountStore; nothing calls its members yet. */
public class SubaccountStore {
}
