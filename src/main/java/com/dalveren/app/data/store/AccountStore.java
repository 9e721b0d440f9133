package com.dalveren.app.data.store;

/** What the user component hands out as AppComponent.getAccountStore; nothing calls its members yet. */
public class AccountStore {
}
