package com.dalveren.plugins.chatinterface.shopeechoice;

/** What the user component hands out as AppComponent.getShopeeChoiceHandler; nothing calls its members yet. */
public class ShopeeChoiceHandler {
}
