package com.dalveren.plugins.chatinterface.shopuserdetail;

/** What the user component hands out as AppComponent.getShopUserDetail; nothing calls its members yet. */
public class ShopUserDetailProvider {
}
