package com.dalveren.adstracking;

/** What the user component hands out as AppComponent.getAdsTracking; nothing calls its members yet. */
public class AdsTracker {
}
