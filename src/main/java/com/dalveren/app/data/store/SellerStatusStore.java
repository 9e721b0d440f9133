package com.dalveren.app.data.store;

/** What the user component hands out as AppUserComponent.getSellerStatusStore; nothing calls its members yet. */
public class SellerStatusStore {
}
