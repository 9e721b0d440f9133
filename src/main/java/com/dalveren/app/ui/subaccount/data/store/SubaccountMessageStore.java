package com.dalveren.app.ui.subaccount.data.store;

/** What the user component hands out as AppUserComponent.getSubaccountMessageStore; nothing calls its members yet. */
public class SubaccountMessageStore {
}
