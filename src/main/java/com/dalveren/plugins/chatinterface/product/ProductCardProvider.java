package com.dalveren.plugins.chatinterface.product;

/** What the user component hands out as AppComponent.getProductCard; nothing calls its members yet. */
public class ProductCardProvider {
}
