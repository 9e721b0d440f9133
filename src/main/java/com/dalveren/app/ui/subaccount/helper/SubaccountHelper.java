package com.dalveren.app.ui.subaccount.helper;

/** What the user component hands out as AppUserComponent.getSubaccountHelper; nothing calls its members yet. */
public class SubaccountHelper {
}
