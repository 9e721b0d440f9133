package com.dalveren.plugins.chatinterface.product;

/** What the user component hands out as AppComponent.getProductChat; nothing calls its members yet. */
public class ProductChatProvider {
}
