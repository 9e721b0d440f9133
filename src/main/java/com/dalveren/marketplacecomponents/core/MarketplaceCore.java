package com.dalveren.marketplacecomponents.core;

/** What the user component hands out as AppComponent.getMarketplaceCore; nothing calls its members yet. */
public class MarketplaceCore {
}
