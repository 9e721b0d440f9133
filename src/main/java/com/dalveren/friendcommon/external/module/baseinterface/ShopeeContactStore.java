package com.dalveren.friendcommon.external.module.baseinterface;

/** What the user component hands out as AppUserComponent.getShopeeContactStore; nothing calls its members yet. */
public class ShopeeContactStore {
}
