package com.dalveren.app.data.store.order;

/** What the user component hands out as AppUserComponent.getOrderStore; nothing calls its members yet. */
public class OrderStore {
}
