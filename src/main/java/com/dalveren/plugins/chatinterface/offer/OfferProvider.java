package com.dalveren.plugins.chatinterface.offer;

/** What the user component hands out as AppComponent.getOfferProvider; nothing calls its members yet. */
public class OfferProvider {
}
