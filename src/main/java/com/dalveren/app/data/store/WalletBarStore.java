package com.dalveren.app.data.store;

/** What the user component hands out as AppUserComponent.getWalletBarStore; nothing calls its members yet. */
public class WalletBarStore {
}
