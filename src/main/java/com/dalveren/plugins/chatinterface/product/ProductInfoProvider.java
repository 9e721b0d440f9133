package com.dalveren.plugins.chatinterface.product;

/** What the user component hands out as AppComponent.getProductInfo; nothing calls its members yet. */
public class ProductInfoProvider {
}
