package com.dalveren.app.ui.subaccount.domain;

/** What the user component hands out as AppUserComponent.getSubaccountManager; nothing calls its members yet. */
public class SubaccountManager {
}
