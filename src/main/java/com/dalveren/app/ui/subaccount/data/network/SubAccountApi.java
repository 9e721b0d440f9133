package com.dalveren.app.ui.subaccount.data.network;

/** What the user component hands out as AppComponent.getSubAccountApi; nothing calls its members yet. */
public class SubAccountApi {
}
